/* Stand-in for the desktop shell's metadata helpers: table row counts. */
package com.ralnoro.workspace.metadata;

import com.ralnoro.metadata.remote.PhysicalTable;
import com.ralnoro.metadata.remote.SASLibrary;
import com.ralnoro.wadmin.visuals.ParametersModel;
import com.ralnoro.workspace.LibraryUtil;
import com.ralnoro.workspace.WsAppServer;
import com.ralnoro.workspace.WsAppServerCodeException;
import com.ralnoro.workspace.WsAppServerFailException;

import java.rmi.RemoteException;
import java.sql.ResultSet;
import java.sql.SQLException;

/** Physical-table helpers. */
public class WsMetadataPhysicalTableUtil {

    /** The table's row count through the app server. */
    public static int getRowCount( PhysicalTable table, WsAppServer appServer, ParametersModel parameters )
        throws RemoteException, WsAppServerFailException, WsAppServerCodeException, SQLException {
        return getRowCount( table, appServer, parameters, table.getSASTableName() );
    }

    /**
     * The row count of the named table in the table's library (WORK when it has none): a select
     * count(*) on the app server, after the parameters (else the table's own) are declared there.
     */
    public static int getRowCount( PhysicalTable table, WsAppServer appServer, ParametersModel parameters, String tableName )
        throws WsAppServerFailException, WsAppServerCodeException, SQLException {
        StringBuffer macros = parameters.getParameterMacroCode();
        if ( macros == null ) {
            macros = new ParametersModel( table ).getParameterMacroCode();
        }
        if ( macros != null ) {
            appServer.submitSASCode( macros.toString() );
        }
        SASLibrary library = LibraryUtil.findLibraryForTable( table.getTablePackages() );
        String name = tableName.matches( "[A-Za-z_]\\w*" ) ? tableName : "\"" + tableName.replace( "\"", "\"\"" ) + "\"n";
        try ( ResultSet rs = appServer.submitSQLStatement( "select count(*) from " + (library == null ? "WORK" : library.getLibref()) + "." + name ) ) {
            rs.next();
            return rs.getInt( 1 );
        }
    }
}
