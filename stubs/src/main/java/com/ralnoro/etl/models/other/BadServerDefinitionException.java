/*
 * Stand-in for the maker's library (skeleton; see README).
 */
package com.ralnoro.etl.models.other;


/**
 * BadServerDefinitionException.
 */
public class BadServerDefinitionException extends Exception {
    private static final long serialVersionUID = 1L;

    public BadServerDefinitionException( String p0 ) {
        super( p0 );
    }
}
