/* Stand-in for the desktop shell's logger: a thin wrapper over java.util.logging. */
package com.ralnoro.workspace;

import java.util.logging.Level;

/**
 * Logger of the desktop shell; debug is FINE, info is INFO and error is SEVERE in java.util.logging.
 */
public class Logger {

    private final java.util.logging.Logger m_logger;

    private Logger( String sName ) {
        m_logger = java.util.logging.Logger.getLogger( sName );
    }

    /**
     * Returns a logger writing to the java.util.logging logger of the given name.
     */
    public static Logger getLogger( String sName ) {
        return new Logger( sName );
    }

    /** Logs a debug message (a String, a StringBuffer or any object). */
    public void debug( Object message ) {
        m_logger.fine( String.valueOf( message ) );
    }

    /** Logs a debug message with a detail: a Throwable is logged with its stack trace. */
    public void debug( String sMessage, Object detail ) {
        if (detail instanceof Throwable)
            m_logger.log( Level.FINE, sMessage, (Throwable) detail );
        else
            m_logger.fine( sMessage + " " + detail );
    }

    /** Logs an error message. */
    public void error( String sMessage ) {
        m_logger.severe( sMessage );
    }

    /** Logs an error message with its cause. */
    public void error( String sMessage, Throwable t ) {
        m_logger.log( Level.SEVERE, sMessage, t );
    }

    /** Logs an information message. */
    public void info( String sMessage ) {
        m_logger.info( sMessage );
    }
}
