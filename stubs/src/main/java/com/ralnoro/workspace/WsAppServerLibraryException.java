/*
 * Stand-in for the maker's library (skeleton; see README).
 */
package com.ralnoro.workspace;


/**
 * WsAppServerLibraryException.
 */
public class WsAppServerLibraryException extends Exception {
    private static final long serialVersionUID = 1L;

    public WsAppServerLibraryException( String p0 ) {
        super( p0 );
    }
}
