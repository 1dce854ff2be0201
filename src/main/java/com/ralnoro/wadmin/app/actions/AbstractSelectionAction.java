package com.ralnoro.wadmin.app.actions;

import com.ralnoro.workspace.WAdminResource;
import com.ralnoro.workspace.WsAbstractAction;
import com.ralnoro.workspace.WsAbstractApplicationActionsManager;
import com.ralnoro.workspace.WsActionContextInterface;
import com.ralnoro.workspace.WsSelectionProvider;

import java.awt.event.ActionEvent;

import javax.swing.Icon;

/**
 * An action working on the objects selected in the view that has the focus: the selection
 * provider the actions manager holds. The action is enabled when its subclass accepts that
 * selection, and it hands the selection to {@link #actionPerformed(Object[])}.
 */
public abstract class AbstractSelectionAction extends WsAbstractAction
{
    /**
     * Creates the action named by the key in the bundle, with the given flags.
     */
    public AbstractSelectionAction(WAdminResource bundle, String sKey, int iFlags)
    {
        super(bundle, sKey, iFlags);
    }

    /**
     * Runs the action on the current selection (an empty one without a selection provider).
     */
    public void actionPerformed(ActionEvent e)
    {
        WsSelectionProvider provider = getSelectionProvider();
        // Without a selection provider the subclass gets an empty array, never null.
        actionPerformed(provider == null ? new Object[0] : provider.getSelectedObjects());
    }

    /**
     * Returns true when the current selection is valid for the action, or, without a selection
     * provider, when the action allows that; a change since the last answer is told to the
     * action's listeners.
     */
    public boolean isEnabled()
    {
        WsSelectionProvider provider = getSelectionProvider();
        // Recomputed on every call from the current selection, not kept from the last call.
        boolean bEnabled = provider == null ? isEnabledWhenNoSelectionProvider() : isSelectionValid(provider.getSelectedObjects());
        // enabled is the state last stored in AbstractAction. Storing a change fires a property
        // change, so buttons and menu items bound to the action follow the selection.
        if (bEnabled != enabled)
        {
            super.setEnabled(bEnabled);
        }
        return bEnabled;
    }

    /**
     * Returns the selection provider that has the focus, or null.
     */
    public WsSelectionProvider getSelectionProvider()
    {
        return WsAbstractApplicationActionsManager.getInstance().getSelectionProvider();
    }

    /**
     * Sets the icon shown for the action.
     */
    public void setIcon(Icon icon)
    {
        // SMALL_ICON is the Swing key that menus and buttons read for the action's icon.
        putValue(SMALL_ICON, icon);
    }

    /**
     * Runs the action on the given selected objects.
     */
    protected abstract void actionPerformed(Object[] aSelectedObjects);

    /**
     * Returns true when the action can run on the given selected objects.
     */
    protected abstract boolean isSelectionValid(Object[] aSelectedObjects);

    /**
     * Returns true when the action is offered in the given context.
     */
    public abstract boolean isValidForContext(WsActionContextInterface context);

    /**
     * Returns whether the action is enabled while no view provides a selection; false here.
     */
    protected boolean isEnabledWhenNoSelectionProvider()
    {
        // Subclasses override this to stay usable while no view has the focus.
        return false;
    }
}
