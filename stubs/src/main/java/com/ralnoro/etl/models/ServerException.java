/* Stand-in for the data-integration models library: an exception of the models. */
package com.ralnoro.etl.models;

/**
 * Thrown when a server cannot be used.
 */
public class ServerException extends Exception {

    private static final long serialVersionUID = 1L;

    /** An exception with the message. */
    public ServerException( String message ) {
        super( message );
    }
}
