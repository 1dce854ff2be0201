/*
 * Stand-in for the maker's library (skeleton; see README).
 */
package com.ralnoro.workspace;

import com.ralnoro.metadata.remote.PhysicalTable;

/**
 * TransformUtil.
 */
public class TransformUtil {

    public static String getDBMSProductName( PhysicalTable p0 ) {
        throw new UnsupportedOperationException( "Metadata repository stand-in: objects, stores, XML, folders, servers" );
    }
}
