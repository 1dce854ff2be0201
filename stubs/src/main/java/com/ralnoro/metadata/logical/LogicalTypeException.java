/* Stand-in for the logical-types library: its exception. */
package com.ralnoro.metadata.logical;

/**
 * Thrown when an object has no logical type or its logical type fails.
 */
public class LogicalTypeException extends Exception {

    private static final long serialVersionUID = 1L;

    /** An exception with the message. */
    public LogicalTypeException( String message ) {
        super( message );
    }
}
