/* Stand-in for the desktop shell's copy list: the repository objects the Copy action put aside for Paste. */
package com.ralnoro.metadata.promotion.visuals;

import java.util.ArrayList;
import java.util.List;

/**
 * The copy list: the SimpleObjects last copied, and the listeners told when it changes.
 */
public class CopyPasteUtil {

    private static final List s_listeners = new ArrayList();
    private static List s_copyList = new ArrayList();

    private CopyPasteUtil() {
    }

    /** Adds a listener told on every change of the copy list. */
    public static synchronized void addCopyListListener( CopyListListener listener ) {
        s_listeners.add( listener );
    }

    /** Replaces the copy list with the given SimpleObjects and tells the listeners. */
    public static void setCopyList( List objects ) {
        Object[] aListeners;
        synchronized (CopyPasteUtil.class) {
            s_copyList = new ArrayList( objects );
            aListeners = s_listeners.toArray();
        }
        for (int i = 0; i < aListeners.length; i++)
            ((CopyListListener) aListeners[i]).copyListChanged();
    }

    /** Returns a copy of the copy list (SimpleObjects). */
    public static synchronized List getCopyList() {
        return new ArrayList( s_copyList );
    }

    /** Paste is allowed when the copy list is not empty. */
    public static synchronized boolean isPasteAllowed() {
        return !s_copyList.isEmpty();
    }
}
