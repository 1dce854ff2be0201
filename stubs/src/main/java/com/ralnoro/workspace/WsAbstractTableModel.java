/* Stand-in for the desktop shell's table model base class. */
package com.ralnoro.workspace;

import javax.swing.table.AbstractTableModel;

/**
 * A table model whose column descriptors (m_aColumns) say which cells are editable.
 */
public abstract class WsAbstractTableModel extends AbstractTableModel {

    /** The column descriptors. */
    protected WsAbstractTableColumn[] m_aColumns = new WsAbstractTableColumn[0];

    /** A cell is editable when its column is. */
    public boolean isCellEditable( int iRow, int iColumn ) {
        return m_aColumns[iColumn].isEditable();
    }
}
