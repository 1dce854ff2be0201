/*
 * Stand-in for the maker's library (skeleton; see README).
 */
package com.ralnoro.workspace;

import javax.swing.JPanel;

/**
 * WAPanel.
 */
public class WAPanel extends JPanel {

    public WAPanel() {
        throw new UnsupportedOperationException( "Desktop-shell stand-ins: workspace frame, messages, wizard, dialogs, actions, tables" );
    }
}
