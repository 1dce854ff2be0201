/*
 * Stand-in for the maker's library (skeleton; see README).
 */
package com.ralnoro.workspace;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JLabel;

/**
 * WsUIUtilities.
 */
public class WsUIUtilities {

    public static JLabel createLabelForComponent( WATextField p0, String p1 ) {
        throw new UnsupportedOperationException( "Desktop-shell stand-ins: workspace frame, messages, wizard, dialogs, actions, tables" );
    }

    public static JButton createTextButton( Action p0 ) {
        throw new UnsupportedOperationException( "Desktop-shell stand-ins: workspace frame, messages, wizard, dialogs, actions, tables" );
    }
}
