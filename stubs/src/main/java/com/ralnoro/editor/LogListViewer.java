/*
 * Stand-in for the maker's library (skeleton; see README).
 */
package com.ralnoro.editor;

import javax.swing.JPanel;

/**
 * LogListViewer.
 */
public class LogListViewer extends JPanel {

    public LogListViewer( int p0, LogListHolder p1, Object p2 ) {
        throw new UnsupportedOperationException( "Desktop-shell stand-ins: workspace frame, messages, wizard, dialogs, actions, tables" );
    }

    public void setDefaults( Object p0 ) {
        throw new UnsupportedOperationException( "Desktop-shell stand-ins: workspace frame, messages, wizard, dialogs, actions, tables" );
    }

    public void cleanup() {
        throw new UnsupportedOperationException( "Desktop-shell stand-ins: workspace frame, messages, wizard, dialogs, actions, tables" );
    }
}
