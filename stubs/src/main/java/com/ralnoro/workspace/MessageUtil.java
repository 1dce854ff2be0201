/*
 * Stand-in for the maker's library (skeleton; see README).
 */
package com.ralnoro.workspace;

import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.services.ServiceException;

/**
 * MessageUtil.
 */
public class MessageUtil {

    public static void displayMessage( String p0 ) {
        throw new UnsupportedOperationException( "Desktop-shell stand-ins: workspace frame, messages, wizard, dialogs, actions, tables" );
    }

    public static void displayMessage( String p0, int p1 ) {
        throw new UnsupportedOperationException( "Desktop-shell stand-ins: workspace frame, messages, wizard, dialogs, actions, tables" );
    }

    public static int displayMessage( String p0, int p1, int p2 ) {
        throw new UnsupportedOperationException( "Desktop-shell stand-ins: workspace frame, messages, wizard, dialogs, actions, tables" );
    }

    public static int displayMessage( String p0, String p1, int p2, int p3 ) {
        throw new UnsupportedOperationException( "Desktop-shell stand-ins: workspace frame, messages, wizard, dialogs, actions, tables" );
    }

    public static void displayMetadataExceptionMessage( MdException p0, String p1 ) {
        throw new UnsupportedOperationException( "Desktop-shell stand-ins: workspace frame, messages, wizard, dialogs, actions, tables" );
    }

    public static void displayServiceExceptionMessage( ServiceException p0 ) {
        throw new UnsupportedOperationException( "Desktop-shell stand-ins: workspace frame, messages, wizard, dialogs, actions, tables" );
    }

    public static void displayDetailsMessage( String p0, int p1, String p2 ) {
        throw new UnsupportedOperationException( "Desktop-shell stand-ins: workspace frame, messages, wizard, dialogs, actions, tables" );
    }
}
