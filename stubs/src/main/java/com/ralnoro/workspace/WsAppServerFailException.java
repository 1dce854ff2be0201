/*
 * Stand-in for the maker's library (skeleton; see README).
 */
package com.ralnoro.workspace;


/**
 * WsAppServerFailException.
 */
public class WsAppServerFailException extends Exception {
    private static final long serialVersionUID = 1L;

    public WsAppServerFailException( String p0 ) {
        super( p0 );
    }

    public boolean hasDetailMessage() {
        throw new UnsupportedOperationException( "Workspace-server stand-in over H2: code, dictionary, log, result sets, SQL connection, files" );
    }

    public String getDetailMessage() {
        throw new UnsupportedOperationException( "Workspace-server stand-in over H2: code, dictionary, log, result sets, SQL connection, files" );
    }
}
