/*
 * Stand-in for the maker's library (skeleton; see README).
 */
package com.ralnoro.workspace;

import java.awt.Dialog;
import java.awt.Frame;
import javax.swing.JDialog;

/**
 * WAStandardDialog.
 */
public class WAStandardDialog extends JDialog {

    public WAStandardDialog( Dialog p0, String p1, boolean p2 ) {
        throw new UnsupportedOperationException( "Desktop-shell stand-ins: workspace frame, messages, wizard, dialogs, actions, tables" );
    }

    public WAStandardDialog( Frame p0, String p1, boolean p2 ) {
        throw new UnsupportedOperationException( "Desktop-shell stand-ins: workspace frame, messages, wizard, dialogs, actions, tables" );
    }

    public void setHelpProduct( String p0 ) {
        throw new UnsupportedOperationException( "Desktop-shell stand-ins: workspace frame, messages, wizard, dialogs, actions, tables" );
    }

    public void setHelpTopic( String p0 ) {
        throw new UnsupportedOperationException( "Desktop-shell stand-ins: workspace frame, messages, wizard, dialogs, actions, tables" );
    }

    protected void initialize() {
        throw new UnsupportedOperationException( "Desktop-shell stand-ins: workspace frame, messages, wizard, dialogs, actions, tables" );
    }

    protected void layoutWidgets() {
        throw new UnsupportedOperationException( "Desktop-shell stand-ins: workspace frame, messages, wizard, dialogs, actions, tables" );
    }

    public void setMainPanel( WAPanel p0 ) {
        throw new UnsupportedOperationException( "Desktop-shell stand-ins: workspace frame, messages, wizard, dialogs, actions, tables" );
    }
}
