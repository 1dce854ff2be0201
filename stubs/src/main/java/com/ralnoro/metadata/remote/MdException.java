/*
 * Stand-in for the maker's library (skeleton; see README).
 */
package com.ralnoro.metadata.remote;


/**
 * MdException.
 */
public class MdException extends Exception {
    private static final long serialVersionUID = 1L;

    public MdException( String p0 ) {
        super( p0 );
    }
}
