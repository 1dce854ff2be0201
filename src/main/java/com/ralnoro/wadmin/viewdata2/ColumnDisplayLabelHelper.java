package com.ralnoro.wadmin.viewdata2;

import com.ralnoro.metadata.remote.MdException;
import java.rmi.RemoteException;

/**
 * ColumnDisplayLabelHelper.
 */
public class ColumnDisplayLabelHelper {

    public ColumnDisplayLabelHelper( ViewDataModel p0 ) {
        throw new UnsupportedOperationException( "View data: registered tables, job tables, editing, checking and creating tables (J1-J4)" );
    }

    public String getColumnDisplayName( int p0 ) throws MdException, RemoteException {
        throw new UnsupportedOperationException( "View data: registered tables, job tables, editing, checking and creating tables (J1-J4)" );
    }

    public void setShowColumnName( boolean p0 ) {
        throw new UnsupportedOperationException( "View data: registered tables, job tables, editing, checking and creating tables (J1-J4)" );
    }

    public void setShowLabel( boolean p0 ) {
        throw new UnsupportedOperationException( "View data: registered tables, job tables, editing, checking and creating tables (J1-J4)" );
    }

    public void setShowMetadataName( boolean p0 ) {
        throw new UnsupportedOperationException( "View data: registered tables, job tables, editing, checking and creating tables (J1-J4)" );
    }

    public boolean getShowColumnName() {
        throw new UnsupportedOperationException( "View data: registered tables, job tables, editing, checking and creating tables (J1-J4)" );
    }

    public boolean getShowLabel() {
        throw new UnsupportedOperationException( "View data: registered tables, job tables, editing, checking and creating tables (J1-J4)" );
    }

    public boolean getShowMetadataName() {
        throw new UnsupportedOperationException( "View data: registered tables, job tables, editing, checking and creating tables (J1-J4)" );
    }
}
