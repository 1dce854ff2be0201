package com.ralnoro.wadmin.visuals.properties;

import com.ralnoro.metadata.logical.LogicalTypeException;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.services.ServiceException;

import java.rmi.RemoteException;

import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

/**
 * Table model of the property rows shown in the properties pane: one row a property, with its
 * label, its value and the renderer of the value.
 */
public abstract class AbstractPropertiesModel extends AbstractTableModel
{
   /**
    * Renderers are shared by all models. The check box renderer is one component reused for every
    * cell.
    */
   private static final TableCellRenderer s_defaultRenderer = new DefaultTableCellRenderer();
   private static final TableCellRenderer s_booleanRenderer = new cBooleanRenderer();

   /**
    * Empty arrays give zero rows until load runs.
    */
   private String[] m_aLabels = new String[0];
   private Object[] m_aValues = new Object[0];
   private TableCellRenderer[] m_aRenderers = new TableCellRenderer[0];

   /**
    * The threads that fill the values that take long to compute; an entry stays null when its
    * value needs no thread.
    */
   protected Thread[] m_aUpdatePropertyThreads;

   /**
    * Loads the properties: the indexes, the rows, the object's metadata, the values, and then
    * starts the threads that fill the slow values.
    */
   public void load() throws MdException, RemoteException, ServiceException, LogicalTypeException
   {
      // Indexes come first, because initializeProperties places rows by them.
      initializePropertyIndexes();
      int count = getNumberOfProperties();
      m_aLabels = new String[count];
      m_aValues = new Object[count];
      m_aRenderers = new TableCellRenderer[count];
      // Entries stay null unless createUpdatePropertyThreads fills them.
      m_aUpdatePropertyThreads = new Thread[count];
      initializeProperties();
      // The table learns the new row count and shows the labels before the slower remote reads in
      // populate.
      fireTableDataChanged();

      populate();
      loadPropertyValues();
      updatePropertyValues();

      createUpdatePropertyThreads();
      // Threads start only after updatePropertyValues, so their values are never overwritten by
      // it.
      for (int i = 0; i < count; i++)
      {
         if (m_aUpdatePropertyThreads[i] != null)
         {
            m_aUpdatePropertyThreads[i].start();
         }
      }
   }

   /**
    * @return the number of property rows
    */
   public abstract int getNumberOfProperties();

   /**
    * Assigns each property its row index.
    */
   protected abstract void initializePropertyIndexes();

   /**
    * Sets the label and renderer of every row.
    */
   protected abstract void initializeProperties();

   /**
    * Reads what the values need from the metadata server.
    */
   public abstract void populate() throws MdException, RemoteException, ServiceException;

   /**
    * Computes the values.
    */
   public abstract void loadPropertyValues()
   throws MdException, RemoteException, ServiceException, LogicalTypeException;

   /**
    * Shows the computed values in the rows.
    */
   public abstract void updatePropertyValues() throws MdException, RemoteException;

   /**
    * Creates the threads for the values that take long to compute; none by default.
    */
   public void createUpdatePropertyThreads()
   {
   }

   /**
    * Sets one row.
    */
   protected void setProperty(int index, String label, Object value, TableCellRenderer renderer)
   {
      // Index must lie in 0 to getNumberOfProperties() - 1.
      m_aLabels[index] = label;
      m_aValues[index] = value;
      m_aRenderers[index] = renderer;
   }

   /**
    * Sets the value of one row and tells the table, on the event thread (the update threads call
    * this too).
    */
   protected void setPropertyValue(int index, Object value)
   {
      m_aValues[index] = value;
      // Column 1 is the value column.
      SwingUtilities.invokeLater(() -> fireTableCellUpdated(index, 1));
   }

   protected TableCellRenderer getDefaultRenderer()
   {
      return s_defaultRenderer;
   }

   protected TableCellRenderer getDefaultBooleanRenderer()
   {
      return s_booleanRenderer;
   }

   public int getRowCount()
   {
      return m_aLabels.length;
   }

   public int getColumnCount()
   {
      return 2;
   }

   public Object getValueAt(int row, int column)
   {
      // Any column but 0 gives the value.
      return (column == 0) ? m_aLabels[row] : m_aValues[row];
   }

   /**
    * Shows a boolean value as a check box.
    */
   private static class cBooleanRenderer extends JCheckBox implements TableCellRenderer
   {
      public java.awt.Component getTableCellRendererComponent(
         JTable table,
         Object value,
         boolean isSelected,
         boolean hasFocus,
         int row,
         int column)
      {
         // Null or any non-Boolean value shows unchecked.
         setSelected(Boolean.TRUE.equals(value));
         return this;
      }
   }
}
