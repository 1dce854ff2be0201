/* Stand-in for the desktop shell's operation runner: runs work, with a small progress dialog when the workspace is shown. */
package com.ralnoro.workspace;

import java.awt.BorderLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

/**
 * Runs an operation and returns when it is done. While the workspace is showing, the work runs in
 * a thread behind a modal progress dialog with the title and message; otherwise it runs in the
 * caller's thread.
 */
public class OpRequestUI {

    private String m_sTitle = "";
    private String m_sMessage = "";

    /** Creates a request with no title and no message. */
    public OpRequestUI() {
    }

    /** Creates a request with the given message. */
    public OpRequestUI( String sMessage ) {
        m_sMessage = sMessage;
    }

    /** Sets the progress dialog's title. */
    public void setTitle( String sTitle ) {
        m_sTitle = sTitle;
    }

    /** Sets the progress dialog's message. */
    public void setMessage( String sMessage ) {
        m_sMessage = sMessage;
    }

    /** Runs the work and returns when it is done; a RuntimeException or Error of the work is rethrown. */
    public void execute( Runnable work ) {
        Workspace ws = Workspace.getWorkspace();
        if (!ws.isShowing()) {
            work.run();
            return;
        }
        JDialog dlg = new JDialog( ws, m_sTitle, true );
        JProgressBar bar = new JProgressBar();
        bar.setIndeterminate( true );
        JLabel lbl = new JLabel( m_sMessage );
        lbl.setBorder( BorderFactory.createEmptyBorder( 8, 8, 8, 8 ) );
        dlg.getContentPane().add( lbl, BorderLayout.CENTER );
        dlg.getContentPane().add( bar, BorderLayout.SOUTH );
        dlg.setDefaultCloseOperation( JDialog.DO_NOTHING_ON_CLOSE );
        Throwable[] failure = new Throwable[1];
        Thread worker = new Thread( () -> {
            try {
                work.run();
            } catch (Throwable t) {
                failure[0] = t;
            } finally {
                SwingUtilities.invokeLater( dlg::dispose );
            }
        }, "OpRequestUI" );
        // start only once the dialog is open, so the dispose can't come before the show
        dlg.addWindowListener( new WindowAdapter() {
            public void windowOpened( WindowEvent e ) {
                worker.start();
            }
        } );
        dlg.pack();
        dlg.setLocationRelativeTo( ws );
        dlg.setVisible( true );
        try {
            worker.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        if (failure[0] instanceof RuntimeException)
            throw (RuntimeException) failure[0];
        if (failure[0] instanceof Error)
            throw (Error) failure[0];
    }
}
