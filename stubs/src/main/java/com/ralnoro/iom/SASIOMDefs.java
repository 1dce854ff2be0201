/* Stand-in for the workspace (compute) server client library: an H2 database per server (see README). */
package com.ralnoro.iom;

/**
 * Holder of the server interface's error type.
 */
public class SASIOMDefs {

    /**
     * A server-side error reported to the client (for example an unreadable file).
     */
    public static class GenericError extends Exception {

        private static final long serialVersionUID = 1L;

        /**
         * Creates the error with its message.
         */
        public GenericError( String sMessage ) {
            super( sMessage );
        }
    }
}
