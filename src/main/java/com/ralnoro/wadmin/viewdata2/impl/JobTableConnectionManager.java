/*
 * Connects a view of an ETL model table to a workspace application server so the UI can read,
 * check and create that table. Both init methods work out which server and library belong to the
 * table, assign that library as a libref on the chosen WsAppServer, and then open an SQL
 * connection on it whose id goes to setServerSQLID. The existing-server path uses the server
 * already held, while the new-server path creates a default server and swaps it for another when
 * the table needs one. Metadata lookups go through an OMRAdapter that is disposed in a finally
 * block, and definition errors are shown as dialogs instead of being thrown.
 */
package com.ralnoro.wadmin.viewdata2.impl;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.ServerException;
import com.ralnoro.etl.models.data.BadLibraryDefinitionException;
import com.ralnoro.etl.models.data.IColumn;
import com.ralnoro.etl.models.data.IExternalTable;
import com.ralnoro.etl.models.data.ILibrary;
import com.ralnoro.etl.models.data.IPhysicalTable;
import com.ralnoro.etl.models.data.ITable;
import com.ralnoro.etl.models.impl.OMRAdapter;
import com.ralnoro.etl.models.job.ICodeGenerationEnvironment;
import com.ralnoro.etl.models.job.ICodeSegment;
import com.ralnoro.etl.models.job.impl.CodeGenerationEnvironment;
import com.ralnoro.etl.models.job.impl.CodegenException;
import com.ralnoro.etl.models.other.BadServerDefinitionException;
import com.ralnoro.etl.models.other.IServer;
import com.ralnoro.metadata.remote.DataTable;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.MdObjectStore;
import com.ralnoro.metadata.remote.Root;
import com.ralnoro.metadata.remote.SASLibrary;
import com.ralnoro.metadata.remote.ServerContext;
import com.ralnoro.wadmin.app.ObjectConverter;
import com.ralnoro.wadmin.viewdata2.ViewDataException;
import com.ralnoro.wadmin.visuals.common.ModelUIUtilities;
import com.ralnoro.workspace.LibraryUtil;
import com.ralnoro.workspace.MessageUtil;
import com.ralnoro.workspace.WAdminResource;
import com.ralnoro.workspace.Workspace;
import com.ralnoro.workspace.WsAppServer;
import com.ralnoro.workspace.WsAppServerCodeException;
import com.ralnoro.workspace.WsAppServerFailException;
import com.ralnoro.workspace.WsAppServerLibraryException;
import com.ralnoro.workspace.visuals.SubmitType;

import java.rmi.RemoteException;
import java.sql.SQLException;

import javax.swing.JOptionPane;

/**
 * Connection Manager that accepts IModel type tables rather than old Metadata types. It will create it's own appserver
 * and manage them.
 */
public class JobTableConnectionManager extends TableConnectionManager {

    /**
     * Localized texts used for the ViewDataException messages thrown by
     * initNewAppServerConnection.
     */
    private static WAdminResource bundle = WAdminResource.getBundle( JobTableConnectionManager.class );

    /**
     * The model table every method works on; it is set once in the constructor, and only
     * getColumnList checks it for null.
     */
    private ITable m_table;
    /**
     * Set only in the CAS branch of initNewAppServerConnection, so for any other table
     * getSASLibrary returns null.
     */
    private SASLibrary m_library;

    /**
     * The superclass gets false as its editable flag, so views built through this constructor
     * start read-only; the app server may be null, which is the case the interface leaves to
     * initNewAppServerConnection.
     */
    public JobTableConnectionManager( ITable table, WsAppServer appServer ) {
        super( appServer, false );
        m_table = table;
    }

    public ITable getTable() {
        return m_table;
    }

    public String getPublicType() {
        return m_table.getPublicType();
    }

    /**
     * Only physical tables carry a library, so external and other tables report none; the check
     * uses the table's own library, not m_library.
     */
    public boolean isLibraryAvailable() {
        if ( m_table instanceof IPhysicalTable ) {
            return ((IPhysicalTable) m_table).getLibrary() != null;
        }
        return false;
    }

    /**
     * On any of the four definition or code generation errors a dialog is shown and an empty
     * string is returned, so callers never see these exceptions.
     */
    public String getMacroDeclarationCode() throws MdException, RemoteException {
        try {
            return m_table.getDefaultParameterCode().toString();
        }
        catch ( BadLibraryDefinitionException e ) {
            MessageUtil.displayMessage( e.getLocalizedMessage(), JOptionPane.ERROR_MESSAGE );
        }
        catch ( BadServerDefinitionException e ) {
            MessageUtil.displayMessage( e.getLocalizedMessage(), JOptionPane.ERROR_MESSAGE );
        }
        catch ( ServerException e ) {
            MessageUtil.displayMessage( e.getLocalizedMessage(), JOptionPane.ERROR_MESSAGE );
        }
        catch ( CodegenException e ) {
            MessageUtil.displayMessage( e.getLocalizedMessage(), JOptionPane.ERROR_MESSAGE );
        }
        return "";
    }

    /**
     * For physical tables this finds the IServer matching the held app server, asks the table for
     * its client library on that server and assigns the library's metadata as a libref. The SQL
     * connection opened afterwards can then reach the table through that libref. Other table types
     * go straight to opening the connection.
     */
    public void initExistingAppServerConnection() throws ViewDataException, MdException, RemoteException, WsAppServerFailException, WsAppServerCodeException, WsAppServerLibraryException {
        WsAppServer appServer = getAppServer();
        if ( m_table instanceof IPhysicalTable ) {
            IModel mdl = m_table.getModel();
            OMRAdapter omr = new OMRAdapter( mdl, Workspace.getMdFactory(), m_table.getName() + " view data initExistingAppServerConnection()" );
            try {
                IServer server = ModelUIUtilities.getServerForAppServer( mdl, appServer );
                ILibrary clientLibrary = null;
                try {
                    // A bad library definition is only reported; clientLibrary stays null, the
                    // libref step is skipped, and the connection is still opened below.
                    clientLibrary = ((IPhysicalTable) m_table).getClientLibrary( server );
                }
                catch ( BadLibraryDefinitionException e ) {
                    MessageUtil.displayMessage( e.getLocalizedMessage(), JOptionPane.ERROR_MESSAGE );
                }
                Root metadataLibrary = null;
                if ( clientLibrary != null ) {
                    // The adapter is populated for the library before its metadata object is
                    // acquired; that object is cast to SASLibrary, and a null result leaves the
                    // libref unassigned.
                    omr.populateFor( clientLibrary );
                    metadataLibrary = omr.acquireOMRObject( clientLibrary );
                    if ( null != metadataLibrary ) {
                        appServer.assignLibref( (SASLibrary) metadataLibrary );
                    }
                }
            }
            finally {
                // Runs even when the lookup throws, so the adapter never outlives this call.
                omr.dispose();
            }
        }
        // Runs for every table type and after any libref assignment, so the opened connection can
        // see the assigned library.
        setServerSQLID( appServer.openAssignedSQLConnection( getConnectionProperties()) );
    }

    /**
     * Returns the id of the server for this table, or the id of the default app server when no app server is
     * assigned.
     */
    public String getTableServerID() {
        // Stays empty when the table is not physical, when no table server matches the held app
        // server, or when one of the caught errors occurs; callers get an empty string rather than
        // an exception.
        String serverId = "";
        // get the server definition and its ID
        IModel mdl = m_table.getModel();
        OMRAdapter omr = null;
        try {
            omr = new OMRAdapter( mdl, Workspace.getMdFactory(), m_table.getName() + " view data JobTableConnectionManager:getTableServerId()" );
            if ( m_table instanceof IPhysicalTable ) {
                IPhysicalTable pTable = (IPhysicalTable) m_table;
                WsAppServer appServer = getAppServer();
                if ( null != appServer ) {
                    // The IServer matching the held app server is passed to the table, which
                    // returns its own server for it; a null result leaves the id empty.
                    IServer server = pTable.getServer( ModelUIUtilities.getServerForAppServer( mdl, appServer ) );
                    if ( null != server ) {
                        serverId = server.getID();
                    }
                }
                else {
                    // With no app server held yet, for example before initNewAppServerConnection
                    // has run, the default server's fully qualified id is returned.
                    serverId = WsAppServer.getDefaultAppServerFQID();
                }
            }
        }
        catch ( RemoteException e ) {
            Workspace.getDefaultLogger().error( "RemoteException", e );
            // Each error is logged and then shown or handed to the workspace handler; none is
            // rethrown.
            Workspace.handleRemoteException( e );
        }
        catch ( BadLibraryDefinitionException e ) {
            Workspace.getDefaultLogger().error( "BadLibraryDefinitionException", e );
            MessageUtil.displayMessage( e.getLocalizedMessage(), JOptionPane.ERROR_MESSAGE );
        }
        catch ( BadServerDefinitionException e ) {
            Workspace.getDefaultLogger().error( "BadServerDefinitionException", e );
            MessageUtil.displayMessage( e.getLocalizedMessage(), JOptionPane.ERROR_MESSAGE );
        }
        catch ( MdException e ) {
            Workspace.getDefaultLogger().error( "MdException", e );
            MessageUtil.displayMetadataExceptionMessage( e, "Accessing" );
        }
        finally {
            // omr is null only when the adapter constructor itself threw.
            if ( null != omr ) {
                omr.dispose();
            }
        }
        return serverId;
    }

    /**
     * Creates a default app server and then picks the server the table needs. CAS physical tables
     * get their server through the library access path of the table's metadata, other physical
     * tables use the table's best server for the default one, and external tables use the server
     * named on the table. Whenever a different server is picked, the default is disposed, and the
     * chosen server is registered before the SQL connection is opened on it.
     */
    public void initNewAppServerConnection() throws ViewDataException, MdException, RemoteException, WsAppServerFailException, WsAppServerCodeException, WsAppServerLibraryException {
        // A null default server is reported as ViewDataException before any metadata is touched.
        WsAppServer appServer = WsAppServer.createDefaultAppServer();
        if ( appServer == null )
            throw new ViewDataException( bundle.getString( "MetadataConnectionManager.DefAppServerCreationFailed.txt" ) );

        IModel mdl = m_table.getModel();
        // Adapter over the table's model, disposed in the finally block below on every path.
        OMRAdapter omr = new OMRAdapter( mdl, Workspace.getMdFactory(), m_table.getName() + " view data initExistingAppServerConnection()" );
        try {
            if ( m_table instanceof IPhysicalTable ) {
                ILibrary tableLib = ((IPhysicalTable) m_table).getLibrary();
                /**
                 * If it is CAS, Create CAS server connection using the DB Server information provided on the table.
                 */
                if ( tableLib != null && tableLib.getEngine() != null && tableLib.getEngine().equalsIgnoreCase( "CAS" ) ) {
                    // This holds the default server so the finally block can tell whether the
                    // manager kept it. If the lookup threw before setAppServer, it is disposed too.
                    WsAppServer defAppServer = appServer;
                    // Follows the same chain as MetadataConnectionManager: the table's library,
                    // its client library, then the interactive access path that yields the app
                    // server. Each step that gives null throws ViewDataException with its own
                    // message.
                    try {

                        // iDefault = server context of default server used to open recent connection
                        ServerContext iDefault = appServer.getServerContext();
                        ObjectConverter oc = ObjectConverter.getInstance();
                        MdObjectStore store = Workspace.getMdFactory().createObjectStore( null, "ChangeManagementUtil: checkIn" );
                        // The model table is converted into a metadata DataTable so LibraryUtil
                        // can work on its metadata form.
                        DataTable dataTable = (DataTable) oc.convertToJOMAObject( store, m_table );
                        // Fetch the libref for the tables WsAppServer
                        SASLibrary iLib = LibraryUtil.getLibrary( dataTable, iDefault );
                        if ( iLib == null ) {
                            throw new ViewDataException( bundle.getString( "MetadataConnectionManager.LibraryFetchFail.txt" ) );
                        }
                        // The only place this class sets m_library, so getSASLibrary is non-null
                        // only for CAS tables that got this far.
                        m_library = LibraryUtil.getClientLibrary( iLib, iDefault );

                        if ( m_library == null ) {
                            throw new ViewDataException( bundle.getString( "MetadataConnectionManager.LibrefFetchFail.txt" ) );
                        }

                        // Get the appserver from the library
                        appServer = LibraryUtil.interactiveAccessPath( m_library, appServer );
                        // The access path may hand back the default server itself or another one;
                        // the finally block compares by identity to decide whether to dispose the
                        // default.
                        if ( appServer == null ) {
                            throw new ViewDataException( bundle.getString( "MetadataConnectionManager.AppServerFetchFail.txt" ) );
                        }
                        // Registering here makes getAppServer() equal defAppServer only when the
                        // default was itself returned; on an exception before this line the
                        // default is disposed.
                        setAppServer( appServer );

                    }
                    finally {
                        // dispose of the default appserver unless the manager kept it
                        if ( getAppServer() != defAppServer ) {
                            defAppServer.dispose();
                        }
                    }
                }
                else {
                    // For non-CAS tables, the IServer matching the default app server is passed to
                    // the table, which returns the server it should be read from.
                    IServer defaultServer = ModelUIUtilities.getServerForAppServer( mdl, appServer );
                    IServer bestServer = ((IPhysicalTable) m_table).getServer( defaultServer );
                    // Identity comparison: the default app server is replaced only when the best
                    // server is a different object, for example a table on another server gets a
                    // new app server created from that server's id.
                    if ( bestServer != defaultServer ) {
                        // dispose of default appserver
                        appServer.dispose();
                        appServer = WsAppServer.createAppServer( bestServer.getID() );
                    }
                    ILibrary clientLibrary = null;
                    try {
                        // The client library is looked up on bestServer, which matches the app
                        // server now held; a bad definition is reported and the libref step
                        // skipped.
                        clientLibrary = ((IPhysicalTable) m_table).getClientLibrary( bestServer );
                    }
                    catch ( BadLibraryDefinitionException e ) {
                        MessageUtil.displayMessage( e.getLocalizedMessage(), JOptionPane.ERROR_MESSAGE );
                    }
                    Root metadataLibrary = null;
                    if ( clientLibrary != null ) {
                        omr.populateFor( clientLibrary );
                        metadataLibrary = omr.acquireOMRObject( clientLibrary );
                    }
                    // metadataLibrary is non-null only when a client library was found and its
                    // metadata acquired.
                    if ( metadataLibrary != null ) {
                        appServer.assignLibref( (SASLibrary) metadataLibrary );
                    }
                    setAppServer( appServer );
                }
            }
            else if ( m_table instanceof IExternalTable ) {
                // try to reuse the default appserver. If its not the same server, then create a specific appserver for this table
                IServer server = ((IExternalTable) m_table).getServer();
                // Compared by id against the default's fully qualified id; an external table with
                // no server keeps the default.
                if ( server != null && !server.getID().equals( appServer.getServerFQID() ) ) {
                    appServer.dispose();
                    appServer = WsAppServer.createAppServer( server.getID() );
                }
                setAppServer( appServer );
            }
        }
        catch ( BadLibraryDefinitionException e ) {
            // Definition errors are shown as dialogs and not thrown, so init still goes on to open
            // a connection on the server held at that moment.
            MessageUtil.displayMessage( e.getLocalizedMessage(), JOptionPane.ERROR_MESSAGE );
        }
        catch ( BadServerDefinitionException e ) {
            MessageUtil.displayMessage( e.getLocalizedMessage(), JOptionPane.ERROR_MESSAGE );
        }
        finally {
            if ( null != omr ) {
                omr.dispose();
            }
        }
        // kept also after a definition error above, so the connection is on the manager's server
        setAppServer( appServer );
        // Opens the SQL connection on the registered server and stores its id through
        // setServerSQLID.
        setServerSQLID( appServer.openAssignedSQLConnection( getConnectionProperties()) );
    }

    public boolean isTableSpecialCharacters() {
        return m_table.isSpecialCharacters();
    }

    /**
     * Non-physical tables always report false. The check runs on the held app server, so it
     * belongs after one of the init methods, and it passes the table's quoting flag so quoted
     * names are matched as quoted.
     */
    public boolean doesTableExist() throws ViewDataException, SQLException, WsAppServerFailException, MdException {
        if ( !(m_table instanceof IPhysicalTable) ) {
            return false;
        }
        // Used when the table has no library, as for generated targets on a database that is not a
        // library.
        String libname = SubmitType.getInstance().getSubmittedWorkLibrary();
        ILibrary lib = ((IPhysicalTable) m_table).getLibrary();
        if ( lib != null ) { // Generated target tables may be assigned to a non library database. lib will be null.
            libname = lib.getLibref();
        }
        String tableName = ((IPhysicalTable) m_table).getSASTableName();
        return getAppServer().doesTableExist( libname.toUpperCase(), tableName, m_table.isQuoted() ); // Make sure the libname case matches the property case.
    }

    /**
     * Generates the table's create code in a code generation environment for the held server and
     * submits it to that server. Return-code set calls are off and quoting follows the table, so
     * the submitted text is only the creation code. m_table is cast to IPhysicalTable without a
     * check, so other table types raise ClassCastException.
     */
    public void createTable() throws ViewDataException, MdException, RemoteException, WsAppServerFailException, WsAppServerCodeException, 
    CodegenException, BadLibraryDefinitionException, BadServerDefinitionException, ServerException {
        WsAppServer appServer = getAppServer();
        // Retrieves a code segment rendering the code to create the target.
        ICodeGenerationEnvironment env = new CodeGenerationEnvironment( ModelUIUtilities.getServerForAppServer( m_table.getModel(), appServer ) );
        env.setGenerateRCSetCalls( false );
        ICodeSegment codeSegment = env.createNewCodeSegment( m_table );
        codeSegment.setQuoting( m_table.isQuoted() );
        ((IPhysicalTable) m_table).getDBMSType().create( codeSegment, (IPhysicalTable) m_table, false, true, true, false, "", null );
        appServer.submitSASCode( codeSegment.getGeneratedCode().toString() );
    }

    public String getTableName() {
        return m_table.getTableName();
    }

    /**
     * Null unless the CAS branch of initNewAppServerConnection has set it.
     */
    public SASLibrary getSASLibrary() {
        return m_library;
    }

    /**
     * Each non-empty column name is added with a leading space, so columns A, an empty name and B
     * give " A B"; a null table or one with no columns gives an empty string.
     */
    public String getColumnList() {
        StringBuffer columnList = new StringBuffer();
        if ( m_table != null && m_table.getColumnCount() > 0 ) {
            IColumn[] columns = m_table.getColumns();
            for ( int i = 0; i < columns.length; i++ ) {
                IColumn col = columns[i];
                String colName = col.getColumnName( false );
                if ( colName != null && colName.length() > 0 ) {
                    columnList.append( " " ).append( colName );
                }
            }
        }
        return columnList.toString();
    }
}
