package com.ralnoro.wadmin.viewdata2;

import com.ralnoro.workspace.Workspace;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Holds the rows of one view data query. Rows are read from the result set as they are asked for
 * and kept, so the count of rows seen so far grows until the end of the result set gives the
 * total. Edits are carried to the table the columns come from and then kept in the rows.
 */
public class DataManager {

    /** A value of {@link #setRowValues(int, List)} or {@link #appendRow(List)} that leaves the column alone. */
    public static final Object UNCHANGED_VALUE = new Object();

    /**
     * Read forward only through next(). Keeping the rows gives random access to them.
     */
    private ResultSet m_rs;

    private boolean m_applyFormats;

    /** The rows read so far (and appended), each an Object[] of the query's columns. */
    private List m_rows = new ArrayList();

    /** Whether the result set has been read to its end. */
    private boolean m_endReached = false;

    /**
     * Stays unknown until the end of the result set is reached or a row is appended, unless
     * setRowCount is called.
     */
    private int m_rowCount = ViewDataModel.UNKNOWN_ROW_COUNT;

    private PropertyChangeSupport m_listeners = new PropertyChangeSupport( this );

    /**
     * Creates the manager over a result set. With the formats flag on, values are read as the text
     * the server gives (formatted where the query asks for a format), else as their objects.
     */
    public DataManager( ResultSet rs, boolean applyFormats ) {
        m_rs = rs;
        m_applyFormats = applyFormats;
    }

    /** Adds a listener of the row count properties. */
    public void addPropertyChangeListener( PropertyChangeListener listener ) {
        m_listeners.addPropertyChangeListener( listener );
    }

    /** Removes a listener of the row count properties. */
    public void removePropertyChangeListener( PropertyChangeListener listener ) {
        m_listeners.removePropertyChangeListener( listener );
    }

    /** Closes the result set and its statement and forgets the rows. */
    public void dispose() {
        try {
            // Closing the statement also closes its result set. Reading from this manager
            // afterwards fails.
            m_rs.getStatement().close();
        }
        catch ( SQLException e ) {
            Workspace.getDefaultLogger().error( "", e );
        }
        m_rows.clear();
    }

    /** Returns the number of rows seen so far. */
    public int getMaxRowCountYet() {
        return m_rows.size();
    }

    /** Returns the total number of rows, or UNKNOWN_ROW_COUNT while it is not known. */
    public int getRowCount() {
        return m_rowCount;
    }

    /** Sets the total number of rows and tells the listeners. */
    public void setRowCount( int rowCount ) {
        int old = m_rowCount;
        m_rowCount = rowCount;
        m_listeners.firePropertyChange( ViewDataModel.PROPERTY_ROW_COUNT, old, rowCount );
    }

    /** Returns the value of the row and column, reading up to the row when needed. */
    public Object getValueAt( int row, int column ) throws SQLException, ViewDataException {
        // A column outside the row's range throws ArrayIndexOutOfBoundsException.
        return getRow( row )[column];
    }

    /** Reads up to the row and returns whether it exists. */
    public boolean peek( int row ) throws SQLException {
        int old = m_rows.size();
        // Stops once the row has been read or the result set ends. Each call to readRow adds at
        // most one row.
        while ( m_rows.size() <= row && readRow() ) {
            // each pass reads one row
        }
        // One event covers every row this call read. None is fired when nothing was read.
        fireMaxRowCountYet( old );
        return row < m_rows.size();
    }

    /** Reads up to the row; fails when there is no such row. */
    public void goToRow( int row ) throws SQLException, ViewDataException {
        getRow( row );
    }

    /** Reads all rows, so the total becomes known. */
    public void goToLastRow() throws SQLException {
        // No list reaches this size, so the loop reads until the end of the result set.
        peek( Integer.MAX_VALUE - 1 );
    }

    /** Changes one value of a row in the table. */
    public void setValueAt( Object value, int row, int column ) throws SQLException {
        // With 4 columns, setting column 2 to "x" gives [U, U, "x", U], so only that column is
        // updated.
        List values = new ArrayList( Collections.nCopies( getColumnCount(), UNCHANGED_VALUE ) );
        values.set( column, value );
        setRowValues( row, values );
    }

    /** Changes the values of a row in the table; UNCHANGED_VALUE leaves a column alone. */
    public void setRowValues( int row, List values ) throws SQLException {
        // Read first, so a missing row fails before any SQL is built or run.
        Object[] current = getRow( row );
        StringBuffer sql = new StringBuffer( "UPDATE " ).append( getTableName() ).append( " SET " );
        List params = new ArrayList();
        for ( int i = 0; i < current.length; i++ ) {
            if ( values.get( i ) != UNCHANGED_VALUE ) {
                // A changed column that is not a table column throws here, before anything is run.
                sql.append( params.isEmpty() ? "" : ", " ).append( getColumnName( i ) ).append( " = ?" );
                params.add( values.get( i ) );
            }
        }
        // When no column is changed, nothing is run and nothing fails.
        if ( params.isEmpty() ) {
            return;
        }
        // The WHERE clause matches the values as read. The kept row changes only after exactly one
        // table row was updated, so a failure leaves it as read.
        executeForOneRow( sql, params, current );
        for ( int i = 0; i < current.length; i++ ) {
            if ( values.get( i ) != UNCHANGED_VALUE ) {
                current[i] = values.get( i );
            }
        }
    }

    /**
     * Inserts a row into the table and adds it after the last row; UNCHANGED_VALUE leaves a column
     * to its default. The rows seen so far grow by one without an event: the model reports it.
     */
    public void appendRow( List values ) throws SQLException {
        // Reads to the end first, so the new row is placed after the true last row and the total
        // is known.
        goToLastRow();
        Object[] row = new Object[getColumnCount()];
        StringBuffer columns = new StringBuffer();
        StringBuffer marks = new StringBuffer();
        List params = new ArrayList();
        for ( int i = 0; i < row.length; i++ ) {
            if ( values.get( i ) != UNCHANGED_VALUE ) {
                columns.append( params.isEmpty() ? "" : ", " ).append( getColumnName( i ) );
                marks.append( params.isEmpty() ? "?" : ", ?" );
                params.add( values.get( i ) );
                // Columns left to their default stay null in the kept row.
                row[i] = values.get( i );
            }
        }
        execute( "INSERT INTO " + getTableName() + " (" + columns + ") VALUES (" + marks + ")", params );
        // setRowCount tells the listeners the new total. No max-row-count-yet event is fired here.
        m_rows.add( row );
        setRowCount( m_rows.size() );
    }

    /** Deletes a row from the table and from the rows. */
    public void deleteRow( int row ) throws SQLException {
        Object[] current = getRow( row );
        // The empty list is filled with the row's values for the WHERE clause.
        executeForOneRow( new StringBuffer( "DELETE FROM " ).append( getTableName() ), new ArrayList(), current );
        int old = m_rows.size();
        // remove(int) removes by index.
        m_rows.remove( row );
        fireMaxRowCountYet( old );
        // The total is known only after the end was reached. Otherwise it stays unknown.
        if ( m_endReached ) {
            setRowCount( m_rows.size() );
        }
    }

    private Object[] getRow( int row ) throws SQLException {
        if ( !peek( row ) ) {
            // The message counts rows from 1: row 0 is reported as "Row 1".
            throw new SQLException( "Row " + (row + 1) + " does not exist." );
        }
        return (Object[]) m_rows.get( row );
    }

    /** Reads the next row of the result set; at its end the total becomes known. */
    private boolean readRow() throws SQLException {
        // Once the end is reached, the result set is not asked again.
        if ( m_endReached ) {
            return false;
        }
        if ( !m_rs.next() ) {
            m_endReached = true;
            // The total is the number of rows kept when the end is reached.
            setRowCount( m_rows.size() );
            return false;
        }
        Object[] values = new Object[getColumnCount()];
        for ( int i = 0; i < values.length; i++ ) {
            // JDBC columns count from 1.
            values[i] = m_applyFormats ? m_rs.getString( i + 1 ) : m_rs.getObject( i + 1 );
        }
        m_rows.add( values );
        return true;
    }

    private void fireMaxRowCountYet( int old ) {
        if ( old != m_rows.size() ) {
            m_listeners.firePropertyChange( ViewDataModel.PROPERTY_MAX_ROW_COUNT_YET, old, m_rows.size() );
        }
    }

    private int getColumnCount() throws SQLException {
        return m_rs.getMetaData().getColumnCount();
    }

    /** The table of the query's columns as schema.table, from its first column of a table. */
    private String getTableName() throws SQLException {
        ResultSetMetaData md = m_rs.getMetaData();
        for ( int i = 1; i <= md.getColumnCount(); i++ ) {
            if ( isTableColumn( i - 1 ) ) {
                // The first table column's schema and table name the table for every statement.
                return quote( md.getSchemaName( i ) ) + "." + quote( md.getTableName( i ) );
            }
        }
        throw new SQLException( "No column is a column of a table, so the data cannot be changed." );
    }

    /** Whether the query's column is a column of a table, rather than computed (or formatted). */
    private boolean isTableColumn( int column ) throws SQLException {
        String table = m_rs.getMetaData().getTableName( column + 1 );
        // A column not taken from a table has a null or empty table name.
        return table != null && table.length() > 0;
    }

    private String getColumnName( int column ) throws SQLException {
        if ( !isTableColumn( column ) ) {
            throw new SQLException( "Column " + m_rs.getMetaData().getColumnLabel( column + 1 ) + " is not a column of a table and cannot be changed." );
        }
        return quote( m_rs.getMetaData().getColumnName( column + 1 ) );
    }

    /** The name as it is when it is a plain name, else as a name literal of the server's SQL. */
    private static String quote( String name ) {
        // CLASS stays CLASS, while My Col becomes "My Col"n. An embedded double quote is doubled.
        return name.matches( "[A-Za-z_]\\w*" ) ? name : "\"" + name.replace( "\"", "\"\"" ) + "\"n";
    }

    /**
     * Runs the statement on one row of the table holding the row's values in its columns of a table;
     * fails when there is none.
     */
    private void executeForOneRow( StringBuffer sql, List params, Object[] current ) throws SQLException {
        String where = " WHERE ";
        for ( int i = 0; i < current.length; i++ ) {
            if ( isTableColumn( i ) ) {
                // IS NOT DISTINCT FROM matches null values too, where = would not.
                sql.append( where ).append( getColumnName( i ) ).append( " IS NOT DISTINCT FROM ?" );
                params.add( current[i] );
                where = " AND ";
            }
        }
        // Limits the statement to one row when several rows hold the same values. An update count
        // other than 1 means the table no longer holds the row as it was read.
        if ( execute( sql.append( " FETCH FIRST ROW ONLY" ).toString(), params ) != 1 ) {
            throw new SQLException( "The row was not found in the table; it may have been changed by someone else." );
        }
    }

    private int execute( String sql, List params ) throws SQLException {
        // Prepared on the connection of the query's own statement.
        PreparedStatement ps = m_rs.getStatement().getConnection().prepareStatement( sql );
        try {
            for ( int i = 0; i < params.size(); i++ ) {
                // Parameters are bound from 1, in the order they were added: the SET values first,
                // then the WHERE values.
                ps.setObject( i + 1, params.get( i ) );
            }
            return ps.executeUpdate();
        }
        finally {
            // Closed even when executeUpdate throws.
            ps.close();
        }
    }
}
