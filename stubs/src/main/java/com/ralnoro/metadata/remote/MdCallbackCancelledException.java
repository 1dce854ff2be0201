/* Stand-in for the metadata client library: the exception for a cancelled logon. */
package com.ralnoro.metadata.remote;

/** The user cancelled a logon prompt. */
public class MdCallbackCancelledException extends MdException {
    private static final long serialVersionUID = 1L;

    /** Creates the exception with its message. */
    public MdCallbackCancelledException( String message ) {
        super( message );
    }
}
