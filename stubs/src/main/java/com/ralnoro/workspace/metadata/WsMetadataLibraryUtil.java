/*
 * Stand-in for the maker's library (skeleton; see README).
 */
package com.ralnoro.workspace.metadata;

import com.ralnoro.metadata.remote.DatabaseSchema;
import com.ralnoro.metadata.remote.SASLibrary;

/**
 * WsMetadataLibraryUtil.
 */
public class WsMetadataLibraryUtil {

    public static DatabaseSchema getSchemaForLibrary( SASLibrary p0 ) {
        throw new UnsupportedOperationException( "Metadata repository stand-in: objects, stores, XML, folders, servers" );
    }
}
