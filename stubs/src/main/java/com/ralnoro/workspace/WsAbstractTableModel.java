/* Stand-in for the desktop shell's table model base class. */
package com.ralnoro.workspace;

import javax.swing.table.AbstractTableModel;

/**
 * A table model described by its columns (m_aColumns): their count, labels and editability.
 */
public abstract class WsAbstractTableModel extends AbstractTableModel {

    /** The column descriptors, in view order. */
    protected WsAbstractTableColumn[] m_aColumns = new WsAbstractTableColumn[0];

    /** Creates a model with no columns. */
    public WsAbstractTableModel() {
    }

    /** Returns the number of column descriptors. */
    public int getColumnCount() {
        return m_aColumns.length;
    }

    /** Returns the column's label. */
    public String getColumnName( int iColumn ) {
        return String.valueOf( m_aColumns[iColumn].getHeaderValue() );
    }

    /** A cell is editable when its column is. */
    public boolean isCellEditable( int iRow, int iColumn ) {
        return m_aColumns[iColumn].isEditable();
    }
}
