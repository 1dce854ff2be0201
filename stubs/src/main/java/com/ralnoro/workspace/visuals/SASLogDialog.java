/*
 * Stand-in for the maker's library (skeleton; see README).
 */
package com.ralnoro.workspace.visuals;

import com.ralnoro.editor.LogListHolder;
import com.ralnoro.editor.LogListViewer;
import com.ralnoro.workspace.Workspace;
import com.ralnoro.workspace.WsAppServer;
import javax.swing.JDialog;

/**
 * SASLogDialog.
 */
public class SASLogDialog extends JDialog {

    public SASLogDialog( Workspace p0, String p1, boolean p2, LogListViewer p3 ) {
        throw new UnsupportedOperationException( "Desktop-shell stand-ins: workspace frame, messages, wizard, dialogs, actions, tables" );
    }

    public SASLogDialog( Workspace p0, String p1, boolean p2, WsAppServer p3 ) {
        throw new UnsupportedOperationException( "Desktop-shell stand-ins: workspace frame, messages, wizard, dialogs, actions, tables" );
    }

    public SASLogDialog( Workspace p0, String p1, boolean p2, LogListHolder p3 ) {
        throw new UnsupportedOperationException( "Desktop-shell stand-ins: workspace frame, messages, wizard, dialogs, actions, tables" );
    }
}
