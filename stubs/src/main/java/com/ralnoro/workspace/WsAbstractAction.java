/*
 * Stand-in for the maker's library (skeleton; see README).
 */
package com.ralnoro.workspace;

import javax.swing.AbstractAction;

/**
 * WsAbstractAction.
 */
public abstract class WsAbstractAction extends AbstractAction {

    public WsAbstractAction( WAdminResource p0, String p1, int p2 ) {
        throw new UnsupportedOperationException( "Desktop-shell stand-ins: workspace frame, messages, wizard, dialogs, actions, tables" );
    }
}
