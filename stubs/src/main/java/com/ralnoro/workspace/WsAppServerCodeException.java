/*
 * Stand-in for the maker's library (skeleton; see README).
 */
package com.ralnoro.workspace;


/**
 * WsAppServerCodeException.
 */
public class WsAppServerCodeException extends Exception {
    private static final long serialVersionUID = 1L;

    public WsAppServerCodeException( String p0 ) {
        super( p0 );
    }
}
