/*
 * Stand-in for the maker's library (skeleton; see README).
 */
package com.ralnoro.metadata.promotion.visuals;


/**
 * CopyPasteUtil.
 */
public class CopyPasteUtil {

    public static void addCopyListListener( CopyListListener p0 ) {
        throw new UnsupportedOperationException( "Metadata repository stand-in: objects, stores, XML, folders, servers" );
    }

    public static boolean isPasteAllowed() {
        throw new UnsupportedOperationException( "Metadata repository stand-in: objects, stores, XML, folders, servers" );
    }
}
