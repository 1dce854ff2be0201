/* Stand-in for the desktop shell's action base class. */
package com.ralnoro.workspace;

import javax.swing.AbstractAction;

/**
 * A Swing action named from a resource bundle: key K gives the name bundle.getString(K + ".txt").
 */
public abstract class WsAbstractAction extends AbstractAction {

    /** The action's flags as given to the constructor. */
    protected final int m_iFlags;

    /** Creates the action named by sKey in the bundle, with the given flags. */
    public WsAbstractAction( WAdminResource bundle, String sKey, int iFlags ) {
        super( bundle.getString( sKey + ".txt" ) );
        m_iFlags = iFlags;
    }
}
