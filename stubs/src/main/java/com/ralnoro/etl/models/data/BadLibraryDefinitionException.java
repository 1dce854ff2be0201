/*
 * Stand-in for the maker's library (skeleton; see README).
 */
package com.ralnoro.etl.models.data;


/**
 * BadLibraryDefinitionException.
 */
public class BadLibraryDefinitionException extends Exception {
    private static final long serialVersionUID = 1L;

    public BadLibraryDefinitionException( String p0 ) {
        super( p0 );
    }
}
