/* Stand-in for the desktop shell's messages pane. */
package com.ralnoro.workspace;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

/**
 * The workspace's messages pane: a read-only text area that messages are appended to.
 */
public class WsMessagesPropertyTab extends JPanel {

    private static WsMessagesPropertyTab s_instance;

    private final JTextArea m_txtMessages = new JTextArea( 10, 60 );

    private WsMessagesPropertyTab() {
        super( new BorderLayout() );
        m_txtMessages.setEditable( false );
        add( m_txtMessages, BorderLayout.CENTER );
    }

    /** Returns the messages pane, creating it on first use. */
    public static synchronized WsMessagesPropertyTab getInstance() {
        if (s_instance == null)
            s_instance = new WsMessagesPropertyTab();
        return s_instance;
    }

    /** Appends the text to the pane (callers end it with "\n" for a line). */
    public void addMessage( String sMessage ) {
        SwingUtilities.invokeLater( () -> m_txtMessages.append( sMessage ) );
    }
}
