/* Stand-in for the data-integration models library: an exception of the models. */
package com.ralnoro.etl.models.job.impl;

/**
 * Thrown when code cannot be generated.
 */
public class CodegenException extends Exception {

    private static final long serialVersionUID = 1L;

    /** An exception with the message. */
    public CodegenException( String message ) {
        super( message );
    }
}
