/* Stand-in for the desktop shell's selection provider. */
package com.ralnoro.workspace;

/**
 * A view whose selected objects actions work on.
 */
public interface WsSelectionProvider {

    /** Returns the selected objects (SimpleObjects, category Strings, ...); never null. */
    Object[] getSelectedObjects();
}
