/*
 * Stand-in for the maker's library (skeleton; see README).
 */
package com.ralnoro.workspace;

import com.ralnoro.metadata.remote.DataTable;
import com.ralnoro.metadata.remote.PhysicalTable;

/**
 * DBMSNamesPropertyHandler.
 */
public class DBMSNamesPropertyHandler {

    public static String getSpecCharPropertyValue( DataTable p0 ) {
        throw new UnsupportedOperationException( "Metadata repository stand-in: objects, stores, XML, folders, servers" );
    }

    public static void createDBMSNamesPropertySet( PhysicalTable p0, String p1, String p2 ) {
        throw new UnsupportedOperationException( "Metadata repository stand-in: objects, stores, XML, folders, servers" );
    }
}
