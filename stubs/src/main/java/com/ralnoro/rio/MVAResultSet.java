/* Stand-in for the workspace (compute) server client library: an H2 database per server (see README). */
package com.ralnoro.rio;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;

import org.h2.tools.SimpleResultSet;

/**
 * A scrollable, read-only copy of a result set read from the workspace server. Rows are numbered
 * from 1; position 0 is before the first row and count + 1 after the last.
 */
public class MVAResultSet extends SimpleResultSet {

    private int m_count;
    private int m_pos;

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
        for ( ; source.next(); m_count++ ) {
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

    /** Moves to the next row. */
    public boolean next() throws SQLException {
        m_pos = Math.min( m_pos + 1, m_count + 1 );
        return super.next();
    }

    /** Moves before the first row. */
    public void beforeFirst() throws SQLException {
        m_pos = 0;
        super.beforeFirst();
    }

    /** Moves to the given row (negative: counted from the end). */
    public boolean absolute( int row ) throws SQLException {
        int target = row < 0 ? Math.max( m_count + 1 + row, 0 ) : Math.min( row, m_count + 1 );
        beforeFirst();
        while ( m_pos < target ) {
            next();
        }
        return m_pos >= 1 && m_pos <= m_count;
    }

    /** Moves by the given number of rows. */
    public boolean relative( int rows ) throws SQLException {
        return absolute( Math.max( m_pos + rows, 0 ) );
    }

    /** Moves to the previous row. */
    public boolean previous() throws SQLException {
        return relative( -1 );
    }

    /** Moves to the first row. */
    public boolean first() throws SQLException {
        return absolute( 1 );
    }

    /** Moves to the last row. */
    public boolean last() throws SQLException {
        return absolute( m_count );
    }

    /** Moves after the last row. */
    public void afterLast() throws SQLException {
        absolute( m_count + 1 );
    }

    /** Tells whether the cursor is before the first row. */
    public boolean isBeforeFirst() {
        return m_pos == 0 && m_count > 0;
    }

    /** Tells whether the cursor is after the last row. */
    public boolean isAfterLast() {
        return m_pos > m_count && m_count > 0;
    }

    /** Tells whether the cursor is on the first row. */
    public boolean isFirst() {
        return m_pos == 1 && m_count > 0;
    }

    /** Tells whether the cursor is on the last row. */
    public boolean isLast() {
        return m_pos == m_count && m_count > 0;
    }
}
