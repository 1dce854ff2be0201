package com.ralnoro.wadmin.viewdata2;

/**
 * Raised when view data cannot connect to, read or change the data of a table.
 */
public class ViewDataException extends Exception {

    private static final long serialVersionUID = 1L;

    /** Creates the exception with a message. */
    public ViewDataException( String message ) {
        super( message );
    }

    /** Creates the exception for a cause, whose message it takes. */
    public ViewDataException( Exception cause ) {
        // Takes the cause's message, which may be null, so it reads as the cause does.
        super( cause.getMessage(), cause );
    }
}
