/*
 * Stand-in for the maker's library (skeleton; see README).
 */
package com.ralnoro.workspace.visuals.tree;

import com.ralnoro.workspace.WsSelectionProvider;

/**
 * TransformationsTree.
 */
public class TransformationsTree implements WsSelectionProvider {

    public Object[] getSelectedObjects() {
        throw new UnsupportedOperationException( "Desktop-shell stand-ins: workspace frame, messages, wizard, dialogs, actions, tables" );
    }
}
