/* Stand-in for the desktop shell's message boxes: modal JOptionPane dialogs on the workspace. */
package com.ralnoro.workspace;

import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.services.ServiceException;

import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Shows messages in modal dialogs on the workspace; the forms with an option type return the
 * button chosen (JOptionPane.YES_OPTION, NO_OPTION, ... or CLOSED_OPTION).
 */
public class MessageUtil {

    private MessageUtil() {
    }

    /** Shows an information message. */
    public static void displayMessage( String sMessage ) {
        displayMessage( sMessage, JOptionPane.INFORMATION_MESSAGE );
    }

    /** Shows a message of the given JOptionPane message type. */
    public static void displayMessage( String sMessage, int iMessageType ) {
        JOptionPane.showMessageDialog( Workspace.getWorkspace(), sMessage, title( iMessageType ), iMessageType );
    }

    /** Asks with the given message type and option type (e.g. YES_NO_OPTION); returns the choice. */
    public static int displayMessage( String sMessage, int iMessageType, int iOptionType ) {
        return displayMessage( sMessage, title( iMessageType ), iMessageType, iOptionType );
    }

    /** Asks with the given title, message type and option type; returns the choice. */
    public static int displayMessage( String sMessage, String sTitle, int iMessageType, int iOptionType ) {
        return JOptionPane.showConfirmDialog( Workspace.getWorkspace(), sMessage, sTitle, iOptionType, iMessageType );
    }

    /** Shows a message with its details in a scrollable text area below it. */
    public static void displayDetailsMessage( String sMessage, int iMessageType, String sDetails ) {
        JTextArea txtDetails = new JTextArea( sDetails, 8, 50 );
        txtDetails.setEditable( false );
        txtDetails.setLineWrap( true );
        JOptionPane.showMessageDialog( Workspace.getWorkspace(), new Object[] { sMessage, new JScrollPane( txtDetails ) },
            title( iMessageType ), iMessageType );
    }

    /** Shows a metadata error; sAction names what failed, e.g. "Accessing", "Reading", "Writing". */
    public static void displayMetadataExceptionMessage( MdException e, String sAction ) {
        displayMessage( sAction + " metadata failed: " + e.getLocalizedMessage(), JOptionPane.ERROR_MESSAGE );
    }

    /** Shows a service error. */
    public static void displayServiceExceptionMessage( ServiceException e ) {
        displayMessage( "Service error: " + e.getLocalizedMessage(), JOptionPane.ERROR_MESSAGE );
    }

    private static String title( int iMessageType ) {
        switch (iMessageType) {
            case JOptionPane.ERROR_MESSAGE: return "Error";
            case JOptionPane.WARNING_MESSAGE: return "Warning";
            case JOptionPane.QUESTION_MESSAGE: return "Question";
            default: return "Information";
        }
    }
}
