/*
 * Stand-in for the maker's library (skeleton; see README).
 */
package com.ralnoro.workspace;


/**
 * WsIntegerTableColumn.
 */
public class WsIntegerTableColumn extends WsAbstractTableColumn {

    public WsIntegerTableColumn( int p0, String p1, int p2 ) {
        throw new UnsupportedOperationException( "Desktop-shell stand-ins: workspace frame, messages, wizard, dialogs, actions, tables" );
    }
}
