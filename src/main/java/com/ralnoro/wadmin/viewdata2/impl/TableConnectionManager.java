package com.ralnoro.wadmin.viewdata2.impl;

import com.ralnoro.wadmin.viewdata2.ViewDataException;
import com.ralnoro.wadmin.viewdata2.ConnectionManager;
import com.ralnoro.workspace.WsAppServer;
import com.ralnoro.workspace.WsAppServerCodeException;
import com.ralnoro.workspace.WsAppServerFailException;
import java.sql.Connection;
import java.util.Properties;

/**
 * TableConnectionManager.
 */
public abstract class TableConnectionManager implements ConnectionManager {

    public TableConnectionManager( WsAppServer p0, boolean p1 ) {
        throw new UnsupportedOperationException( "View data: registered tables, job tables, editing, checking and creating tables (J1-J4)" );
    }

    public WsAppServer getAppServer() {
        throw new UnsupportedOperationException( "View data: registered tables, job tables, editing, checking and creating tables (J1-J4)" );
    }

    public void setAppServer( WsAppServer p0 ) {
        throw new UnsupportedOperationException( "View data: registered tables, job tables, editing, checking and creating tables (J1-J4)" );
    }

    public void submitSASCode( String p0 ) throws WsAppServerFailException, WsAppServerCodeException {
        throw new UnsupportedOperationException( "View data: registered tables, job tables, editing, checking and creating tables (J1-J4)" );
    }

    protected void setServerSQLID( String p0 ) {
        throw new UnsupportedOperationException( "View data: registered tables, job tables, editing, checking and creating tables (J1-J4)" );
    }

    protected Properties getConnectionProperties() {
        throw new UnsupportedOperationException( "View data: registered tables, job tables, editing, checking and creating tables (J1-J4)" );
    }

    public void init() throws ViewDataException {
        throw new UnsupportedOperationException( "View data: registered tables, job tables, editing, checking and creating tables (J1-J4)" );
    }

    public Connection getConnection() throws ViewDataException {
        throw new UnsupportedOperationException( "View data: registered tables, job tables, editing, checking and creating tables (J1-J4)" );
    }

    public void dispose() throws ViewDataException {
        throw new UnsupportedOperationException( "View data: registered tables, job tables, editing, checking and creating tables (J1-J4)" );
    }

    public boolean isEditable() {
        throw new UnsupportedOperationException( "View data: registered tables, job tables, editing, checking and creating tables (J1-J4)" );
    }

    public void setEditable( boolean p0 ) {
        throw new UnsupportedOperationException( "View data: registered tables, job tables, editing, checking and creating tables (J1-J4)" );
    }
}
