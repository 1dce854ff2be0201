/*
 * Stand-in for the maker's library (skeleton; see README).
 */
package com.ralnoro.workspace;


/**
 * OpRequestUI.
 */
public class OpRequestUI {

    public OpRequestUI() {
        throw new UnsupportedOperationException( "Desktop-shell stand-ins: workspace frame, messages, wizard, dialogs, actions, tables" );
    }

    public OpRequestUI( String p0 ) {
        throw new UnsupportedOperationException( "Desktop-shell stand-ins: workspace frame, messages, wizard, dialogs, actions, tables" );
    }

    public void setTitle( String p0 ) {
        throw new UnsupportedOperationException( "Desktop-shell stand-ins: workspace frame, messages, wizard, dialogs, actions, tables" );
    }

    public void setMessage( String p0 ) {
        throw new UnsupportedOperationException( "Desktop-shell stand-ins: workspace frame, messages, wizard, dialogs, actions, tables" );
    }

    public void execute( Runnable p0 ) {
        throw new UnsupportedOperationException( "Desktop-shell stand-ins: workspace frame, messages, wizard, dialogs, actions, tables" );
    }
}
