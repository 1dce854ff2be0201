/* Stand-in for the desktop shell's copy-list listener. */
package com.ralnoro.metadata.promotion.visuals;

/**
 * Told when the copy list changes.
 */
public interface CopyListListener {

    /** Called after the copy list has changed. */
    void copyListChanged();
}
