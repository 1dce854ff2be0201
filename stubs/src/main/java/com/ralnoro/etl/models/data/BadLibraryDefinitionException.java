/* Stand-in for the data-integration models library: an exception of the models. */
package com.ralnoro.etl.models.data;

/**
 * Thrown when a library's definition does not fit its use (e.g. not deployed on the server).
 */
public class BadLibraryDefinitionException extends Exception {

    private static final long serialVersionUID = 1L;

    /** An exception with the message. */
    public BadLibraryDefinitionException( String message ) {
        super( message );
    }
}
