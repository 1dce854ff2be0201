/*
 * Stand-in for the maker's library (skeleton; see README).
 */
package com.ralnoro.etl.models;


/**
 * ServerException.
 */
public class ServerException extends Exception {
    private static final long serialVersionUID = 1L;

    public ServerException( String p0 ) {
        super( p0 );
    }
}
