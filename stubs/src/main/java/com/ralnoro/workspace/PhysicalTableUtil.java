/* Stand-in for the desktop shell's physical-table helpers. */
package com.ralnoro.workspace;

import com.ralnoro.editor.LogListViewer;
import com.ralnoro.metadata.remote.PhysicalTable;
import com.ralnoro.metadata.remote.Root;
import com.ralnoro.wadmin.visuals.ParametersModel;

import java.util.Map;

/** Physical-table helpers. */
public class PhysicalTableUtil {

    /** Brings the tables' columns in line with the physical tables. */
    public static boolean updateTableMetadata( ParametersModel parameters, Map updated, LogListViewer log, WsAppServer appServer, Root[] tables ) {
        throw new UnsupportedOperationException( "Update table metadata, table properties, transformation properties (J11-J13)" );
    }

    /** Records the table's encryption and compression (any compress value but empty or NO) as IsEncrypted/IsCompressed. */
    public static void setAttributeOptions( PhysicalTable table, boolean bEncrypted, String compress ) {
        table.setIsEncrypted( bEncrypted ? 1 : 0 );
        table.setIsCompressed( compress == null || compress.isEmpty() || "NO".equalsIgnoreCase( compress ) ? 0 : 1 );
    }
}
