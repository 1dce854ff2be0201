/* Stand-in for the desktop shell's widget factory. */
package com.ralnoro.workspace;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JLabel;

/**
 * Creates labels and buttons in the shell's way.
 */
public class WsUIUtilities {

    private WsUIUtilities() {
    }

    /** Creates a label with the text that labels the field. */
    public static JLabel createLabelForComponent( WATextField field, String sText ) {
        JLabel label = new JLabel( sText );
        label.setLabelFor( field );
        return label;
    }

    /** Creates a button showing the action's name and running the action. */
    public static JButton createTextButton( Action action ) {
        return new JButton( action );
    }
}
