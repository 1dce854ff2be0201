/* Stand-in for the metadata information service: its checked exception. */
package com.ralnoro.services;

/** A failure of the information service. */
public class ServiceException extends Exception {
    private static final long serialVersionUID = 1L;

    /** Creates the exception with its message. */
    public ServiceException( String message ) {
        super( message );
    }
}
