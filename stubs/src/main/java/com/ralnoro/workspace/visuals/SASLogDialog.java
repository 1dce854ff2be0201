/* Stand-in for the desktop shell's server-log dialog. */
package com.ralnoro.workspace.visuals;

import com.ralnoro.editor.LogListHolder;
import com.ralnoro.editor.LogListViewer;
import com.ralnoro.workspace.MessageUtil;
import com.ralnoro.workspace.WAPanel;
import com.ralnoro.workspace.WAStandardDialog;
import com.ralnoro.workspace.Workspace;
import com.ralnoro.workspace.WsAppServer;
import com.ralnoro.workspace.WsAppServerFailException;

import java.awt.BorderLayout;

import javax.swing.JOptionPane;

/**
 * A dialog showing a server log in a LogListViewer, with an OK button.
 */
public class SASLogDialog extends WAStandardDialog {

    /** Shows the lines of the given viewer. */
    public SASLogDialog( Workspace owner, String sTitle, boolean bModal, LogListViewer viewer ) {
        super( owner, sTitle, bModal );
        initialize();
        layoutWidgets();
        WAPanel panel = new WAPanel();
        panel.setLayout( new BorderLayout() );
        panel.add( viewer, BorderLayout.CENTER );
        setMainPanel( panel );
    }

    /** Shows the given log lines. */
    public SASLogDialog( Workspace owner, String sTitle, boolean bModal, LogListHolder log ) {
        this( owner, sTitle, bModal, new LogListViewer( 20, log, Workspace.getWorkspace().getCodeEditorDefaults() ) );
    }

    /** Shows the log of the given server; when it can't be read, says why and shows an empty log. */
    public SASLogDialog( Workspace owner, String sTitle, boolean bModal, WsAppServer server ) {
        this( owner, sTitle, bModal, readLog( server ) );
    }

    private static LogListHolder readLog( WsAppServer server ) {
        try {
            return server.getLog();
        } catch (WsAppServerFailException e) {
            MessageUtil.displayMessage( e.getLocalizedMessage(), JOptionPane.ERROR_MESSAGE );
            return new LogListHolder( new String[0], new Integer[0] );
        }
    }
}
