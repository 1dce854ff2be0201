/* Stand-in for the metadata client library: its checked exception. */
package com.ralnoro.metadata.remote;

/** A failure reported by the metadata repository. */
public class MdException extends Exception {
    private static final long serialVersionUID = 1L;

    /** Creates the exception with its message. */
    public MdException( String message ) {
        super( message );
    }
}
