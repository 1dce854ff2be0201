/*
 * Stand-in for the maker's library (skeleton; see README).
 */
package com.ralnoro.services;


/**
 * ServiceException.
 */
public class ServiceException extends Exception {
    private static final long serialVersionUID = 1L;

    public ServiceException( String p0 ) {
        super( p0 );
    }
}
