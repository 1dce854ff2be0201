/* Stand-in for the workspace (compute) server client library: an H2 database per server (see README). */
package com.ralnoro.workspace;

/**
 * Thrown when code submitted to the workspace server fails; the server log holds the ERROR lines.
 */
public class WsAppServerCodeException extends Exception {

    private static final long serialVersionUID = 1L;

    /**
     * Creates the exception with the first error of the submitted code.
     */
    public WsAppServerCodeException( String sMessage ) {
        super( sMessage );
    }
}
