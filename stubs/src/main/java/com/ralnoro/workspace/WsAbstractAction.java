/* Stand-in for the desktop shell's action base class. */
package com.ralnoro.workspace;

import javax.swing.AbstractAction;

/**
 * A Swing action named from a resource bundle: key K gives the name bundle.getString(K + ".txt").
 */
public abstract class WsAbstractAction extends AbstractAction {

    /** Creates the action named by sKey in the bundle; the shell's flags (iFlags) are not used here. */
    public WsAbstractAction( WAdminResource bundle, String sKey, int iFlags ) {
        super( bundle.getString( sKey + ".txt" ) );
    }
}
