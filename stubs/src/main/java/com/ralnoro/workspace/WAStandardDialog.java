/* Stand-in for the desktop shell's standard dialog: a main panel above an OK button. */
package com.ralnoro.workspace;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Frame;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;

/**
 * A dialog with a main panel and an OK button that closes it. Subclasses call initialize(), then
 * layoutWidgets(), then setMainPanel(panel).
 */
public class WAStandardDialog extends JDialog {

    private String m_sHelpProduct;
    private String m_sHelpTopic;

    /** Creates the dialog over a dialog. */
    public WAStandardDialog( Dialog owner, String sTitle, boolean bModal ) {
        super( owner, sTitle, bModal );
    }

    /** Creates the dialog over a frame. */
    public WAStandardDialog( Frame owner, String sTitle, boolean bModal ) {
        super( owner, sTitle, bModal );
    }

    /** Sets the help product of this dialog. */
    public void setHelpProduct( String sProduct ) {
        m_sHelpProduct = sProduct;
    }

    /** Sets the help topic of this dialog. */
    public void setHelpTopic( String sTopic ) {
        m_sHelpTopic = sTopic;
    }

    /** Closing the window disposes the dialog. */
    protected void initialize() {
        setDefaultCloseOperation( DISPOSE_ON_CLOSE );
    }

    /** Adds the OK button that closes the dialog. */
    protected void layoutWidgets() {
        JButton btnOK = new JButton( "OK" );
        btnOK.addActionListener( e -> dispose() );
        JPanel pnlButtons = new JPanel( new FlowLayout( FlowLayout.RIGHT ) );
        pnlButtons.add( btnOK );
        getContentPane().add( pnlButtons, BorderLayout.SOUTH );
        getRootPane().setDefaultButton( btnOK );
    }

    /** Puts the panel in the centre of the dialog and sizes the dialog to it. */
    public void setMainPanel( WAPanel panel ) {
        getContentPane().add( panel, BorderLayout.CENTER );
        pack();
        setLocationRelativeTo( getOwner() );
    }
}
