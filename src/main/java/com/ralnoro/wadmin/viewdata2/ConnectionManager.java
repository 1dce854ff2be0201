package com.ralnoro.wadmin.viewdata2;

import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.SASLibrary;
import com.ralnoro.workspace.WsAppServer;
import com.ralnoro.workspace.WsAppServerCodeException;
import com.ralnoro.workspace.WsAppServerFailException;
import com.ralnoro.workspace.WsAppServerLibraryException;

import java.rmi.RemoteException;
import java.sql.Connection;

/**
 * All DataTables that are viewable in the UI must implement a Connection
 * manager.
 */
public interface ConnectionManager {

    /** Model class entry point */
    void init() throws ViewDataException;

    /**
     * Always called after an appserver has already been passed in on the
     * constructor.
     */
    void initExistingAppServerConnection() throws ViewDataException, MdException, RemoteException, WsAppServerFailException, WsAppServerCodeException, WsAppServerLibraryException;

    /**
     * Always called when no app server is passed on the constructor.
     */
    void initNewAppServerConnection() throws ViewDataException, MdException, RemoteException, WsAppServerFailException, WsAppServerCodeException, WsAppServerLibraryException;

    /**
     * Retrieves a connection to the data using the given appserver.
     */
    Connection getConnection() throws ViewDataException;

    /**
     * Disposes the UI
     */
    void dispose() throws ViewDataException;

    /** get the assigned appserver */
    WsAppServer getAppServer();

    /** get the library assigned to the appserver */
    SASLibrary getSASLibrary();

    /** set and register as the current appserver for submitting code */
    void setAppServer( WsAppServer appServer );

    /**
     * Submit given SAS code
     * 
     * @param sasCode code to submit
     */
     void submitSASCode( String sasCode ) throws WsAppServerFailException, WsAppServerCodeException;
    
    /**
     * Returns true if the user is allowed to change the data.
     */
    boolean isEditable();
    
    /** Set whether the user is allowed to change the data*/
    void setEditable(boolean state);
    
    /**
     * Returns a string representation of the type of data.  Eg. "DbTable", "OracleInstance" etc.
     */
    String getPublicType() throws RemoteException;

    /**
     * returns the macro variables that are bound to any variables in the table properties.  May return null, but not
     * empty string.
     */
    String getMacroDeclarationCode() throws MdException, RemoteException;

    /**
     * Returns true if the table is has special characters.
     */
    boolean isTableSpecialCharacters() throws MdException, RemoteException;
    
    /**
     * returns true if there is a library accessible for this data. eg. for SPD Data libname may be null but libref will be WORK
     */
    boolean isLibraryAvailable();
    
    /**
     * returns the table/DS name
     */
    String getTableName();
    
    /**
     * returns a list of columns for this datatable.
     */
    String getColumnList();

    /**
     * Returns the id of the server that holds the table, or an empty string when an implementation
     * has no server id to give.
     */
    String getTableServerID();
}
