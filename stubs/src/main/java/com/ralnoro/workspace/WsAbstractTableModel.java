/*
 * Stand-in for the maker's library (skeleton; see README).
 */
package com.ralnoro.workspace;

import javax.swing.table.AbstractTableModel;

/**
 * WsAbstractTableModel.
 */
public abstract class WsAbstractTableModel extends AbstractTableModel {

    public WsAbstractTableModel() {
        throw new UnsupportedOperationException( "Desktop-shell stand-ins: workspace frame, messages, wizard, dialogs, actions, tables" );
    }

    protected WsAbstractTableColumn[] m_aColumns;
}
