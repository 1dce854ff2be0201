/* Stand-in for the desktop shell's application actions manager. */
package com.ralnoro.workspace;

/**
 * Holds the selection provider (tree, diagram, ...) that has the focus; actions read their
 * selection from it.
 */
public abstract class WsAbstractApplicationActionsManager {

    private static WsAbstractApplicationActionsManager s_instance = new WsAbstractApplicationActionsManager() { };

    private WsSelectionProvider m_selectionProvider;

    /** Creates a manager; from then on it is the manager of the application. */
    protected WsAbstractApplicationActionsManager() {
        s_instance = this;
    }

    /** Returns the manager of the application (a plain one until the application creates its own). */
    public static WsAbstractApplicationActionsManager getInstance() {
        return s_instance;
    }

    /** Returns the current selection provider, or null. */
    public WsSelectionProvider getSelectionProvider() {
        return m_selectionProvider;
    }

    /** Sets the current selection provider. */
    public void setSelectionProvider( WsSelectionProvider provider ) {
        m_selectionProvider = provider;
    }
}
