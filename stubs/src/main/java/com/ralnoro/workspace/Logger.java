/*
 * Stand-in for the maker's library (skeleton; see README).
 */
package com.ralnoro.workspace;


/**
 * Logger.
 */
public class Logger {

    public void debug( Object p0 ) {
        throw new UnsupportedOperationException( "Desktop-shell stand-ins: workspace frame, messages, wizard, dialogs, actions, tables" );
    }

    public void debug( String p0, Object p1 ) {
        throw new UnsupportedOperationException( "Desktop-shell stand-ins: workspace frame, messages, wizard, dialogs, actions, tables" );
    }

    public void error( String p0 ) {
        throw new UnsupportedOperationException( "Desktop-shell stand-ins: workspace frame, messages, wizard, dialogs, actions, tables" );
    }

    public void error( String p0, Throwable p1 ) {
        throw new UnsupportedOperationException( "Desktop-shell stand-ins: workspace frame, messages, wizard, dialogs, actions, tables" );
    }

    public void info( String p0 ) {
        throw new UnsupportedOperationException( "Desktop-shell stand-ins: workspace frame, messages, wizard, dialogs, actions, tables" );
    }
}
