/*
 * Stand-in for the maker's library (skeleton; see README).
 */
package com.ralnoro.workspace;


/**
 * WsAbstractApplicationActionsManager.
 */
public abstract class WsAbstractApplicationActionsManager {

    public static WsAbstractApplicationActionsManager getInstance() {
        throw new UnsupportedOperationException( "Desktop-shell stand-ins: workspace frame, messages, wizard, dialogs, actions, tables" );
    }

    public WsSelectionProvider getSelectionProvider() {
        throw new UnsupportedOperationException( "Desktop-shell stand-ins: workspace frame, messages, wizard, dialogs, actions, tables" );
    }
}
