/*
 * Stand-in for the maker's library (skeleton; see README).
 */
package com.ralnoro.workspace.models.impl;

import com.ralnoro.workspace.models.SimpleObject;

/**
 * SimpleObjectImpl.
 */
public class SimpleObjectImpl implements SimpleObject {

    public SimpleObjectImpl( String p0, String p1, String p2, String p3 ) {
        throw new UnsupportedOperationException( "Desktop-shell stand-ins: workspace frame, messages, wizard, dialogs, actions, tables" );
    }

    public String getPublicType() {
        throw new UnsupportedOperationException( "Desktop-shell stand-ins: workspace frame, messages, wizard, dialogs, actions, tables" );
    }

    public String getMetadataType() {
        throw new UnsupportedOperationException( "Desktop-shell stand-ins: workspace frame, messages, wizard, dialogs, actions, tables" );
    }

    public String getID() {
        throw new UnsupportedOperationException( "Desktop-shell stand-ins: workspace frame, messages, wizard, dialogs, actions, tables" );
    }
}
