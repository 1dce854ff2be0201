/*
 * Stand-in for the maker's library (skeleton; see README).
 */
package com.ralnoro.workspace.metadata;

import com.ralnoro.metadata.remote.Tree;

/**
 * WsMetadataNameUtil.
 */
public class WsMetadataNameUtil {

    public static boolean isNameUniqueInFolder( String p0, Tree p1, String p2 ) {
        throw new UnsupportedOperationException( "Metadata repository stand-in: objects, stores, XML, folders, servers" );
    }
}
