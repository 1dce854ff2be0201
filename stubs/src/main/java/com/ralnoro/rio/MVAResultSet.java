/* Stand-in for the workspace (compute) server client library: an H2 database per server (see README). */
package com.ralnoro.rio;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;

import org.h2.tools.SimpleResultSet;

/**
 * A read-only copy of a result set read from the workspace server.
 */
public class MVAResultSet extends SimpleResultSet {

    /**
     * Copies the columns and all rows of the given result set (which is left at its end).
     */
    public MVAResultSet( ResultSet source ) throws SQLException {
        setAutoClose( false );
        ResultSetMetaData md = source.getMetaData();
        int cols = md.getColumnCount();
        for ( int i = 1; i <= cols; i++ ) {
            addColumn( md.getColumnLabel( i ), md.getColumnType( i ), md.getPrecision( i ), md.getScale( i ) );
        }
        while ( source.next() ) {
            Object[] row = new Object[cols];
            for ( int i = 0; i < cols; i++ ) {
                row[i] = source.getObject( i + 1 );
            }
            addRow( row );
        }
    }

    /** Returns the column descriptions. */
    public ResultSetMetaData getMetaData() {
        return new MVAResultSetMetaData( this );
    }
}
