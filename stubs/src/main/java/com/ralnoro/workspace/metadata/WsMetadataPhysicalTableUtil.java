/* Stand-in for the desktop shell's metadata helpers: table row counts (issue 11). */
package com.ralnoro.workspace.metadata;

import com.ralnoro.metadata.remote.PhysicalTable;
import com.ralnoro.wadmin.visuals.ParametersModel;
import com.ralnoro.workspace.WsAppServer;

/** Physical-table helpers. */
public class WsMetadataPhysicalTableUtil {

    private static final String ISSUE = "Update table metadata, table properties, transformation properties (J11-J13)";

    /** The table's row count through the app server. */
    public static int getRowCount( PhysicalTable table, WsAppServer appServer, ParametersModel parameters ) {
        throw new UnsupportedOperationException( ISSUE );
    }

    /** The row count of the named table through the app server. */
    public static int getRowCount( PhysicalTable table, WsAppServer appServer, ParametersModel parameters, String tableName ) {
        throw new UnsupportedOperationException( ISSUE );
    }
}
