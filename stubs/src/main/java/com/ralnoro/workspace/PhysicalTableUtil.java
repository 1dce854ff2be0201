/*
 * Stand-in for the maker's library (skeleton; see README).
 */
package com.ralnoro.workspace;

import com.ralnoro.editor.LogListViewer;
import com.ralnoro.metadata.remote.PhysicalTable;
import com.ralnoro.metadata.remote.Root;
import com.ralnoro.wadmin.visuals.ParametersModel;
import java.util.Map;

/**
 * PhysicalTableUtil.
 */
public class PhysicalTableUtil {

    public static boolean updateTableMetadata( ParametersModel p0, Map p1, LogListViewer p2, WsAppServer p3, Root[] p4 ) {
        throw new UnsupportedOperationException( "Metadata repository stand-in: objects, stores, XML, folders, servers" );
    }

    public static void setAttributeOptions( PhysicalTable p0, boolean p1, String p2 ) {
        throw new UnsupportedOperationException( "Metadata repository stand-in: objects, stores, XML, folders, servers" );
    }
}
