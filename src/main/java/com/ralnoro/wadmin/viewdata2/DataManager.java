package com.ralnoro.wadmin.viewdata2;

import java.beans.PropertyChangeListener;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

/**
 * DataManager.
 */
public class DataManager {

    public static Object UNCHANGED_VALUE;

    public DataManager( ResultSet p0, boolean p1 ) {
        throw new UnsupportedOperationException( "View data: registered tables, job tables, editing, checking and creating tables (J1-J4)" );
    }

    public void addPropertyChangeListener( PropertyChangeListener p0 ) {
        throw new UnsupportedOperationException( "View data: registered tables, job tables, editing, checking and creating tables (J1-J4)" );
    }

    public void removePropertyChangeListener( PropertyChangeListener p0 ) {
        throw new UnsupportedOperationException( "View data: registered tables, job tables, editing, checking and creating tables (J1-J4)" );
    }

    public void dispose() {
        throw new UnsupportedOperationException( "View data: registered tables, job tables, editing, checking and creating tables (J1-J4)" );
    }

    public int getMaxRowCountYet() {
        throw new UnsupportedOperationException( "View data: registered tables, job tables, editing, checking and creating tables (J1-J4)" );
    }

    public int getRowCount() {
        throw new UnsupportedOperationException( "View data: registered tables, job tables, editing, checking and creating tables (J1-J4)" );
    }

    public void setRowCount( int p0 ) {
        throw new UnsupportedOperationException( "View data: registered tables, job tables, editing, checking and creating tables (J1-J4)" );
    }

    public Object getValueAt( int p0, int p1 ) throws SQLException, ViewDataException {
        throw new UnsupportedOperationException( "View data: registered tables, job tables, editing, checking and creating tables (J1-J4)" );
    }

    public boolean peek( int p0 ) {
        throw new UnsupportedOperationException( "View data: registered tables, job tables, editing, checking and creating tables (J1-J4)" );
    }

    public void goToRow( int p0 ) {
        throw new UnsupportedOperationException( "View data: registered tables, job tables, editing, checking and creating tables (J1-J4)" );
    }

    public void goToLastRow() {
        throw new UnsupportedOperationException( "View data: registered tables, job tables, editing, checking and creating tables (J1-J4)" );
    }

    public void setValueAt( Object p0, int p1, int p2 ) {
        throw new UnsupportedOperationException( "View data: registered tables, job tables, editing, checking and creating tables (J1-J4)" );
    }

    public void setRowValues( int p0, List p1 ) {
        throw new UnsupportedOperationException( "View data: registered tables, job tables, editing, checking and creating tables (J1-J4)" );
    }

    public void appendRow( List p0 ) {
        throw new UnsupportedOperationException( "View data: registered tables, job tables, editing, checking and creating tables (J1-J4)" );
    }

    public void deleteRow( int p0 ) {
        throw new UnsupportedOperationException( "View data: registered tables, job tables, editing, checking and creating tables (J1-J4)" );
    }
}
