/*
 * Stand-in for the maker's library (skeleton; see README).
 */
package com.ralnoro.workspace;


/**
 * WsStringTableColumn.
 */
public class WsStringTableColumn extends WsAbstractTableColumn {

    public WsStringTableColumn( int p0, String p1, int p2 ) {
        throw new UnsupportedOperationException( "Desktop-shell stand-ins: workspace frame, messages, wizard, dialogs, actions, tables" );
    }
}
