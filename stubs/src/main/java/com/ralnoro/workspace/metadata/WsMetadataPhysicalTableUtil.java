/*
 * Stand-in for the maker's library (skeleton; see README).
 */
package com.ralnoro.workspace.metadata;

import com.ralnoro.metadata.remote.PhysicalTable;
import com.ralnoro.wadmin.visuals.ParametersModel;
import com.ralnoro.workspace.WsAppServer;

/**
 * WsMetadataPhysicalTableUtil.
 */
public class WsMetadataPhysicalTableUtil {

    public static int getRowCount( PhysicalTable p0, WsAppServer p1, ParametersModel p2 ) {
        throw new UnsupportedOperationException( "Metadata repository stand-in: objects, stores, XML, folders, servers" );
    }

    public static int getRowCount( PhysicalTable p0, WsAppServer p1, ParametersModel p2, String p3 ) {
        throw new UnsupportedOperationException( "Metadata repository stand-in: objects, stores, XML, folders, servers" );
    }
}
