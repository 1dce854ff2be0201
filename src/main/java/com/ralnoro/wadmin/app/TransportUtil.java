package com.ralnoro.wadmin.app;

import com.ralnoro.workspace.models.SimpleObject;

/**
 * TransportUtil.
 */
public class TransportUtil {

    public static void doPaste() {
        throw new UnsupportedOperationException( "Job-diagram copy and paste, and paste into folders (J6-J8)" );
    }

    public static void doPaste( SimpleObject p0 ) {
        throw new UnsupportedOperationException( "Job-diagram copy and paste, and paste into folders (J6-J8)" );
    }

    public static void doPaste( SimpleObject p0, String p1 ) {
        throw new UnsupportedOperationException( "Job-diagram copy and paste, and paste into folders (J6-J8)" );
    }
}
