/*
 * Connects a view of a metadata DataTable to an app server. Both init methods look up the table's
 * library and then its client library through LibraryUtil, keep the client library in m_library
 * and finish by opening an SQL connection whose id goes to setServerSQLID. The existing-server
 * path assigns the client library as a libref on the held server. The new-server path lets the
 * library's interactive access path pick the server and disposes the temporary default server
 * unless it is the one picked. Table creation turns the DataTable into a model table through an
 * OMRAdapter and reuses the model code generator.
 */
package com.ralnoro.wadmin.viewdata2.impl;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.ServerException;
import com.ralnoro.etl.models.data.BadLibraryDefinitionException;
import com.ralnoro.etl.models.data.IPhysicalTable;
import com.ralnoro.etl.models.impl.BaseModel;
import com.ralnoro.etl.models.impl.OMRAdapter;
import com.ralnoro.etl.models.job.ICodeGenerationEnvironment;
import com.ralnoro.etl.models.job.ICodeSegment;
import com.ralnoro.etl.models.job.impl.CodeGenerationEnvironment;
import com.ralnoro.etl.models.job.impl.CodegenException;
import com.ralnoro.etl.models.other.BadServerDefinitionException;
import com.ralnoro.metadata.remote.AssociationList;
import com.ralnoro.metadata.remote.Column;
import com.ralnoro.metadata.remote.DataTable;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.PhysicalTable;
import com.ralnoro.metadata.remote.SASLibrary;
import com.ralnoro.metadata.remote.ServerContext;
import com.ralnoro.wadmin.viewdata2.ViewDataException;
import com.ralnoro.wadmin.visuals.ParametersModel;
import com.ralnoro.wadmin.visuals.common.ModelUIUtilities;
import com.ralnoro.workspace.DBMSNamesPropertyHandler;
import com.ralnoro.workspace.DBMSNamesUtil;
import com.ralnoro.workspace.LibraryUtil;
import com.ralnoro.workspace.WAdminResource;
import com.ralnoro.workspace.Workspace;
import com.ralnoro.workspace.WsAppServer;
import com.ralnoro.workspace.WsAppServerCodeException;
import com.ralnoro.workspace.WsAppServerFailException;
import com.ralnoro.workspace.WsAppServerLibraryException;

import java.rmi.RemoteException;
import java.sql.SQLException;

/**
 * Connection manager for tables given as metadata DataTable objects.
 */
public class MetadataConnectionManager extends TableConnectionManager {

    private static WAdminResource bundle = WAdminResource.getBundle( MetadataConnectionManager.class );

    /**
     * The metadata table; name, column and existence lookups cast it to PhysicalTable.
     */
    private DataTable m_dataTable;

    /**
     * Client library found by an init method; it stays null before init, or when the
     * existing-server path finds no library. isLibraryAvailable and doesTableExist both depend on
     * it.
     */
    private SASLibrary m_library;

    /**
     * Each constructor ends in the four-argument one; the defaults are read-only with no app
     * server, the case the interface leaves to initNewAppServerConnection.
     */
    public MetadataConnectionManager( DataTable dataTable ) {
        this( dataTable, false );
    }

    public MetadataConnectionManager( DataTable dataTable, WsAppServer appServer ) {
        this( dataTable, false, appServer );
    }

    public MetadataConnectionManager( DataTable dataTable, boolean editable ) {
        this( dataTable, editable, null );
    }

    public MetadataConnectionManager( DataTable dataTable, boolean editable, WsAppServer appServer ) {
        super( appServer, editable );
        m_dataTable = dataTable;
    }

    /**
     * The library lookups use the held server's context. A table with no library returns early,
     * and a missing client library throws ViewDataException; in both cases the finally block still
     * opens the connection.
     */
    public void initExistingAppServerConnection() throws ViewDataException, MdException, RemoteException, WsAppServerFailException, WsAppServerCodeException, WsAppServerLibraryException {
        WsAppServer appServer = getAppServer();
        try {
            // Fetch the libref for the tables WsAppServer
            SASLibrary iLib = LibraryUtil.getLibrary( m_dataTable, appServer.getServerContext() );
            if ( iLib == null ) {
                return;
            }
            m_library = LibraryUtil.getClientLibrary( iLib, appServer.getServerContext() );

            if ( m_library == null ) {
                throw new ViewDataException( bundle.getString( "MetadataConnectionManager.LibrefFetchFail.txt" ) );
            }
            appServer.assignLibref( m_library );
        }
        finally {
            // Because this is in finally, the connection is opened on every exit, including the
            // early return; if opening fails, its exception replaces any earlier one.
            setServerSQLID( appServer.openAssignedSQLConnection( getConnectionProperties()) );
        }
    }

    /**
     * No server id is tracked for metadata tables, so this is always an empty string.
     */
    public String getTableServerID() {
        return "";
    }

    /**
     * Unlike the existing-server path, a missing library is an error here. The default server only
     * supplies the context for the lookups and is kept only when the access path returns it.
     */
    public void initNewAppServerConnection() throws ViewDataException, MdException, RemoteException, WsAppServerFailException, WsAppServerCodeException, WsAppServerLibraryException {

        WsAppServer defAppServer = WsAppServer.createDefaultAppServer();
        if ( defAppServer == null )
            throw new ViewDataException( bundle.getString( "MetadataConnectionManager.DefAppServerCreationFailed.txt" ) );

        WsAppServer appServer = null;
        try {

            // iDefault = server context of default server used to open recent connection
            ServerContext iDefault = defAppServer.getServerContext();

            // Fetch the libref for the tables WsAppServer
            SASLibrary iLib = LibraryUtil.getLibrary( m_dataTable, iDefault );
            if ( iLib == null ) {
                throw new ViewDataException( bundle.getString( "MetadataConnectionManager.LibraryFetchFail.txt" ) );
            }
            m_library = LibraryUtil.getClientLibrary( iLib, iDefault );

            if ( m_library == null ) {
                throw new ViewDataException( bundle.getString( "MetadataConnectionManager.LibrefFetchFail.txt" ) );
            }

            // Get the appserver from the library
            appServer = LibraryUtil.interactiveAccessPath( m_library, defAppServer );
            // A null server means the library gave no interactive access path, reported as
            // ViewDataException.
            if ( appServer == null ) {
                throw new ViewDataException( bundle.getString( "MetadataConnectionManager.AppServerFetchFail.txt" ) );
            }

            setAppServer( appServer );
        }
        finally {
            // Identity check: the default is kept when the access path returned it; after an
            // exception appServer is null, so the default is disposed.
            if ( appServer != defAppServer ) {
                defAppServer.dispose();
            }
        }
        // Reached only when no exception was thrown, so appServer is non-null and already
        // registered.
        setServerSQLID( appServer.openAssignedSQLConnection( getConnectionProperties()) );
    }

    /**
     * A null from getMacroDeclarationCode means no parameters are bound, so nothing is submitted.
     */
    protected void submitMacroDefinitions() throws MdException, RemoteException, WsAppServerFailException, WsAppServerCodeException {
        String macros = getMacroDeclarationCode();
        if ( macros != null ) {
            submitSASCode( macros );
        }
    }

    /**
     * The parameter model gives null when there is no macro code, and that null is passed on
     * unchanged.
     */
    public String getMacroDeclarationCode() throws MdException, RemoteException {
        StringBuffer code = new ParametersModel( m_dataTable ).getParameterMacroCode();
        return code == null ? null : code.toString();
    }

    /**
     * Only the exact value "Y" counts; null or any other value, including "y", means no special
     * characters.
     */
    public boolean isTableSpecialCharacters() throws MdException, RemoteException {
        String specChar = DBMSNamesPropertyHandler.getSpecCharPropertyValue( m_dataTable );
        return ("Y".equals( specChar ));
    }

    public SASLibrary getSASLibrary() {
        return m_library;
    }

    /**
     * True only after an init method has found a client library.
     */
    public boolean isLibraryAvailable() {
        return m_library != null;
    }

    /**
     * A table whose metadata type is "WorkTable" reports that type instead of its public type.
     */
    public String getPublicType() throws RemoteException {
        if ( "WorkTable".equals( m_dataTable.getCMetadataType() ) ) {
            return "WorkTable";
        }
        else {
            return m_dataTable.getPublicType();
        }
    }

    public String getTableName() {
        try {
            return ((PhysicalTable) m_dataTable).getSASTableName();
        }
        catch ( RemoteException ex ) {
            // The remote error is passed to the workspace handler and an empty name is returned.
            Workspace.handleRemoteException( ex );
            return "";
        }
    }

    /**
     * Same format as the model version: each non-empty name with a leading space, for example " A
     * B".
     */
    public String getColumnList() {
        StringBuffer columnList = new StringBuffer();
        try {
            AssociationList columns = ((PhysicalTable) m_dataTable).getColumns();
            for ( int i = 0; i < columns.size(); i++ ) {
                Column col = (Column) columns.get( i );
                String colName = col.getColumnName();
                if ( colName != null && colName.length() > 0 ) {
                    columnList.append( " " ).append( colName );
                }
            }
        }
        // After an error no list is given rather than part of one, so all columns are kept.
        catch ( RemoteException e ) {
            e.printStackTrace();
            columnList.setLength( 0 );
        }
        catch ( MdException e ) {
            e.printStackTrace();
            columnList.setLength( 0 );
        }
        return columnList.toString();
    }

    /**
     * Falls back to WORK when no client library was found; a library with libref mylib is checked
     * as MYLIB. Remote errors are handled and reported as a missing table.
     */
    public boolean doesTableExist() throws ViewDataException, SQLException, WsAppServerFailException, MdException {
        try {
            SASLibrary lib = getSASLibrary();
            String libname = "WORK";
            if ( lib != null ) {
                libname = lib.getLibref();
            }
            String tableName = ((PhysicalTable) m_dataTable).getSASTableName();
            return getAppServer().doesTableExist( libname.toUpperCase(), tableName, DBMSNamesUtil.isTableQuoted( m_dataTable ) ); // Make sure the libname case matches the property case.
        }
        catch ( RemoteException ex ) {
            Workspace.handleRemoteException( ex );
            return false;
        }
    }

    /**
     * A new BaseModel is built, the adapter acquires a model IPhysicalTable from the metadata
     * table, and the same create code generation as for job tables runs on the held server. The
     * model and adapter are disposed in finally, even when generation or submission fails.
     */
    public void createTable() throws ViewDataException, MdException, RemoteException, WsAppServerFailException, WsAppServerCodeException, 
    CodegenException, BadLibraryDefinitionException, BadServerDefinitionException, ServerException {
        WsAppServer appServer = getAppServer();
        // Generate the create code from a model table acquired for the metadata table.
        IModel model = new BaseModel();
        OMRAdapter omr = new OMRAdapter( model, Workspace.getMdFactory(), "MetadataConnectionManager" );
        try {
            IPhysicalTable table = (IPhysicalTable) omr.acquireObjectUsingTemplate( m_dataTable );
            ICodeGenerationEnvironment env = new CodeGenerationEnvironment( ModelUIUtilities.getServerForAppServer( model, appServer ) );
            env.setGenerateRCSetCalls( false );
            ICodeSegment codeSegment = env.createNewCodeSegment( table );
            codeSegment.setQuoting( table.isQuoted() );
            table.getDBMSType().create( codeSegment, table, false, true, true, false, "", null );
            appServer.submitSASCode( codeSegment.getGeneratedCode().toString() );
        }
        finally {
            model.dispose();
            omr.dispose();
        }
    }

}
