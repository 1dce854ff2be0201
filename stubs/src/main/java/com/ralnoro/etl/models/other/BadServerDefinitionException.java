/* Stand-in for the data-integration models library: an exception of the models. */
package com.ralnoro.etl.models.other;

/**
 * Thrown when a server definition cannot be used.
 */
public class BadServerDefinitionException extends Exception {

    private static final long serialVersionUID = 1L;

    /** An exception with the message. */
    public BadServerDefinitionException( String message ) {
        super( message );
    }
}
