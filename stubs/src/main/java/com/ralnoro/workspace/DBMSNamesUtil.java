/*
 * Stand-in for the maker's library (skeleton; see README).
 */
package com.ralnoro.workspace;

import com.ralnoro.metadata.remote.DataTable;

/**
 * DBMSNamesUtil.
 */
public class DBMSNamesUtil {

    public static boolean isTableQuoted( DataTable p0 ) {
        throw new UnsupportedOperationException( "Metadata repository stand-in: objects, stores, XML, folders, servers" );
    }
}
