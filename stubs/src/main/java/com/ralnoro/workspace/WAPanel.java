/* Stand-in for the desktop shell's panel base class. */
package com.ralnoro.workspace;

import javax.swing.JPanel;

/**
 * A plain panel, the main panel of a WAStandardDialog.
 */
public class WAPanel extends JPanel {

    /** Creates an empty panel with a flow layout. */
    public WAPanel() {
    }
}
