/*
 * Stand-in for the maker's library (skeleton; see README).
 */
package com.ralnoro.workspace;


/**
 * WorkspaceFile.
 */
public class WorkspaceFile {

    public boolean getPropertyBoolean( String p0, boolean p1 ) {
        throw new UnsupportedOperationException( "Desktop-shell stand-ins: workspace frame, messages, wizard, dialogs, actions, tables" );
    }

    public int getPropertyInt( String p0, int p1 ) {
        throw new UnsupportedOperationException( "Desktop-shell stand-ins: workspace frame, messages, wizard, dialogs, actions, tables" );
    }
}
