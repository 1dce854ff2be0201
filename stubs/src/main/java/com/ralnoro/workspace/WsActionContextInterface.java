/* Stand-in for the desktop shell's action context. */
package com.ralnoro.workspace;

/**
 * Where an action is offered: the kind of view (e.g. "InventoryTree", "DiagramTab",
 * "TransformationsTree") and the objects selected in it.
 */
public interface WsActionContextInterface {

    /** Returns the objects selected in the view. */
    Object[] getSelectedObjects();

    /** Returns the kind of view. */
    String getType();
}
