package com.ralnoro.wadmin.viewdata2.impl;

import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.wadmin.viewdata2.ConnectionManager;
import com.ralnoro.wadmin.viewdata2.ViewDataException;
import com.ralnoro.workspace.WsAppServer;
import com.ralnoro.workspace.WsAppServerCodeException;
import com.ralnoro.workspace.WsAppServerFailException;
import com.ralnoro.workspace.WsAppServerLibraryException;

import java.rmi.RemoteException;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Properties;

/**
 * The part of a table's connection manager that does not depend on how the table is given: the
 * app server, the editable flag, the assigned SQL connection and the macro definitions.
 */
public abstract class TableConnectionManager implements ConnectionManager {

    private WsAppServer m_appServer;

    private boolean m_editable;

    /** Whether init() created the app server, so dispose() must dispose it. */
    private boolean m_ownAppServer = false;

    private String m_serverSQLID;

    private Connection m_connection;

    /**
     * Creates the manager over an app server, or over none so that init() finds the one for the
     * table.
     */
    public TableConnectionManager( WsAppServer appServer, boolean editable ) {
        // A null app server makes init() find the table's own one and own it.
        m_appServer = appServer;
        m_editable = editable;
    }

    /** Returns the app server the table is read through. */
    public WsAppServer getAppServer() {
        return m_appServer;
    }

    /** Sets the app server the table is read through. */
    public void setAppServer( WsAppServer appServer ) {
        m_appServer = appServer;
    }

    /** Submits code to the app server. */
    public void submitSASCode( String sasCode ) throws WsAppServerFailException, WsAppServerCodeException {
        m_appServer.submitSASCode( sasCode );
    }

    /** Keeps the ID of the SQL connection the app server assigned. */
    protected void setServerSQLID( String serverSQLID ) {
        m_serverSQLID = serverSQLID;
    }

    /** The properties of the SQL connection to open: read only unless the data may be changed. */
    protected Properties getConnectionProperties() {
        Properties properties = new Properties();
        // "true" when the data may not be changed.
        properties.setProperty( "readOnly", String.valueOf( !isEditable() ) );
        return properties;
    }

    /**
     * Connects to the table's app server (the given one, else the one found for the table) and
     * declares the table's macro variables there.
     */
    public void init() throws ViewDataException {
        try {
            // A given app server is never disposed by dispose().
            if ( m_appServer != null ) {
                initExistingAppServerConnection();
            }
            else {
                // set first, so that dispose() also disposes a server that init() set before failing
                m_ownAppServer = true;
                initNewAppServerConnection();
            }
            // Declared only after the app server is connected, since the code is submitted to it.
            submitMacroDefinitions();
        }
        catch ( MdException | RemoteException | WsAppServerFailException | WsAppServerCodeException | WsAppServerLibraryException e ) {
            // All failures reach the caller as one ViewDataException carrying the cause's message.
            throw new ViewDataException( e );
        }
    }

    /** Submits the macro declarations of the table, if it has any. */
    protected void submitMacroDefinitions() throws MdException, RemoteException, WsAppServerFailException, WsAppServerCodeException {
        String macros = getMacroDeclarationCode();
        if ( macros != null ) {
            submitSASCode( macros );
        }
    }

    /** Returns the SQL connection to the app server, opened on first use. */
    public Connection getConnection() throws ViewDataException {
        // The ID comes from setServerSQLID() and is cleared by dispose(), so a disposed manager
        // needs init() again.
        if ( m_serverSQLID == null ) {
            throw new ViewDataException( "The connection to the application server has not been initialised." );
        }
        if ( m_connection == null ) {
            // Opened once and kept until dispose().
            m_connection = m_appServer.getJdbcConnection();
        }
        return m_connection;
    }

    /** Closes the SQL connection and disposes an app server that init() created. */
    public void dispose() throws ViewDataException {
        try {
            if ( m_connection != null ) {
                m_connection.close();
            }
        }
        catch ( SQLException e ) {
            throw new ViewDataException( e );
        }
        finally {
            // Cleared even when closing fails, and an owned app server is disposed regardless.
            m_connection = null;
            m_serverSQLID = null;
            if ( m_ownAppServer && m_appServer != null ) {
                m_appServer.dispose();
                // Cleared so a second dispose() does not dispose the server again.
                m_appServer = null;
            }
        }
    }

    /** Returns whether the user may change the data. */
    public boolean isEditable() {
        return m_editable;
    }

    /** Sets whether the user may change the data. */
    public void setEditable( boolean editable ) {
        m_editable = editable;
    }
}
