/* Stand-in for the desktop shell's physical-table helpers. */
package com.ralnoro.workspace;

import com.ralnoro.editor.LogListViewer;
import com.ralnoro.metadata.remote.AssociationList;
import com.ralnoro.metadata.remote.Column;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.MdFactory;
import com.ralnoro.metadata.remote.MdObjectStore;
import com.ralnoro.metadata.remote.PhysicalTable;
import com.ralnoro.metadata.remote.Root;
import com.ralnoro.metadata.remote.SASLibrary;
import com.ralnoro.services.information.metadata.OMRColumn;
import com.ralnoro.wadmin.visuals.ParametersModel;

import java.rmi.RemoteException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Physical-table helpers. */
public class PhysicalTableUtil {

    private static final String COLUMNS_SQL = "SELECT NAME, TYPE, LENGTH, FORMAT, LABEL FROM DICTIONARY.COLUMNS "
        + "WHERE UPPER( LIBNAME ) = UPPER( ? ) AND UPPER( MEMNAME ) = UPPER( ? ) ORDER BY VARNUM";
    private static final String[] ATTRIBUTES = { "type", "length", "format", "label" };

    /**
     * Brings each table's columns in the repository in line with the physical table's columns read
     * from the app server's dictionary: adds, removes, and changes type, length, format and label.
     * Each table found on the server is written and put in updated (ID to table); the log gets what
     * was done. Returns false when the server's dictionary could not be read.
     */
    public static boolean updateTableMetadata( ParametersModel parameters, Map updated, LogListViewer log, WsAppServer appServer, Root[] tables )
        throws MdException, RemoteException {
        try ( Connection conn = appServer.getJdbcConnection(); PreparedStatement ps = conn.prepareStatement( COLUMNS_SQL ) ) {
            for ( Root root : tables ) {
                if ( !(root instanceof PhysicalTable) ) {
                    log.addLine( "ERROR: " + root.getName() + " is not a table." );
                    continue;
                }
                PhysicalTable table = (PhysicalTable) root;
                SASLibrary library = LibraryUtil.findLibraryForTable( table.getTablePackages() );
                String libref = library == null ? "WORK" : library.getLibref();
                String member = libref + "." + table.getSASTableName();
                ps.setString( 1, libref );
                ps.setString( 2, table.getSASTableName() );
                Map<String, String[]> physical = new LinkedHashMap<String, String[]>();
                try ( ResultSet rs = ps.executeQuery() ) {
                    while ( rs.next() ) {
                        physical.put( rs.getString( 1 ).toUpperCase(), new String[] { rs.getString( 1 ),
                            "char".equals( rs.getString( 2 ) ) ? "C" : "N", rs.getString( 3 ), rs.getString( 4 ), rs.getString( 5 ) } );
                    }
                }
                if ( physical.isEmpty() ) {
                    log.addLine( "ERROR: Table " + member + " does not exist on the server." );
                    continue;
                }
                int changes = alignColumns( table, physical, log, member );
                table.updateMetadataAll();
                updated.put( table.getFQID(), table );
                log.addLine( "NOTE: Table " + member + ": " + changes + " column(s) added, removed or changed." );
            }
        }
        catch ( SQLException e ) {
            log.addLine( "ERROR: " + e.getMessage() );
            return false;
        }
        return true;
    }

    /** Aligns the table's columns with the physical ones (name to {name, type, length, format, label}); returns the count of columns touched. */
    private static int alignColumns( PhysicalTable table, Map<String, String[]> physical, LogListViewer log, String member )
        throws MdException, RemoteException {
        int changes = 0;
        AssociationList columns = table.getColumns();
        for ( Object o : columns.toArray() ) {
            Column column = (Column) o;
            String[] values = physical.remove( column.getSASColumnName().toUpperCase() );
            if ( values == null ) {
                columns.removeElement( column );
                ((MdObjectStore) table.getObjectStore()).deleteObjectFromStore( column.getFQID() );
                log.addLine( "NOTE: Column " + column.getSASColumnName() + " was removed from " + member + "." );
                changes++;
                continue;
            }
            String[] current = { column.getSASColumnType(), String.valueOf( column.getSASColumnLength() ), column.getSASFormat(), column.getDesc() };
            List<String> diffs = new ArrayList<String>();
            for ( int i = 0; i < ATTRIBUTES.length; i++ ) {
                if ( !current[i].equals( values[i + 1] ) ) {
                    diffs.add( ATTRIBUTES[i] + " '" + current[i] + "' to '" + values[i + 1] + "'" );
                }
            }
            if ( !diffs.isEmpty() ) {
                setAttributes( column, values );
                log.addLine( "NOTE: Column " + column.getSASColumnName() + " of " + member + " changed: " + String.join( ", ", diffs ) + "." );
                changes++;
            }
        }
        for ( String[] values : physical.values() ) {
            Column column = (Column) MdFactory.getInstance().createComplexMetadataObject( (MdObjectStore) table.getObjectStore(), values[0], "Column", "" );
            column.setPublicType( "Column" );
            column.setUsageVersion( OMRColumn.CURRENT_VERSION.encode() );
            column.setSASColumnName( values[0] );
            column.setColumnName( values[0] );
            setAttributes( column, values );
            columns.add( column );
            log.addLine( "NOTE: Column " + values[0] + " was added to " + member + "." );
            changes++;
        }
        return changes;
    }

    /** Sets type, length, format and label from {name, type, length, format, label}. */
    private static void setAttributes( Column column, String[] values ) {
        column.setSASColumnType( values[1] );
        column.setSASColumnLength( Integer.parseInt( values[2] ) );
        column.setColumnLength( Integer.parseInt( values[2] ) );
        column.setSASFormat( values[3] );
        column.setDesc( values[4] );
    }

    /** Records the table's encryption and compression (any compress value but empty or NO) as IsEncrypted/IsCompressed. */
    public static void setAttributeOptions( PhysicalTable table, boolean bEncrypted, String compress ) {
        table.setIsEncrypted( bEncrypted ? 1 : 0 );
        table.setIsCompressed( compress == null || compress.isEmpty() || "NO".equalsIgnoreCase( compress ) ? 0 : 1 );
    }
}
