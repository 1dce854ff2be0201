/* Stand-in for the workspace (compute) server client library: an H2 database per server (see README). */
package com.ralnoro.workspace;

/**
 * Thrown when a library cannot be assigned on the workspace server.
 */
public class WsAppServerLibraryException extends Exception {

    private static final long serialVersionUID = 1L;

    /**
     * Creates the exception with its message.
     */
    public WsAppServerLibraryException( String sMessage ) {
        super( sMessage );
    }
}
