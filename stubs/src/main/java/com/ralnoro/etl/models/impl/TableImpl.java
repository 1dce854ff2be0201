/* Stand-in for the data-integration models library: the tables of a model. */
package com.ralnoro.etl.models.impl;

import com.ralnoro.etl.models.data.BadLibraryDefinitionException;
import com.ralnoro.etl.models.data.DBMSType;
import com.ralnoro.etl.models.data.IColumn;
import com.ralnoro.etl.models.data.IDataObject;
import com.ralnoro.etl.models.data.IExternalTable;
import com.ralnoro.etl.models.data.ILibrary;
import com.ralnoro.etl.models.data.IPhysicalTable;
import com.ralnoro.etl.models.data.ITable;
import com.ralnoro.etl.models.data.IWorkTable;
import com.ralnoro.etl.models.other.IServer;
import com.ralnoro.metadata.remote.Column;
import com.ralnoro.metadata.remote.DataTable;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.PhysicalTable;
import com.ralnoro.metadata.remote.Property;
import com.ralnoro.metadata.remote.Root;
import com.ralnoro.metadata.remote.SASLibrary;
import com.ralnoro.metadata.remote.ServerContext;
import com.ralnoro.workspace.DBMSNamesPropertyHandler;
import com.ralnoro.workspace.DBMSNamesUtil;
import com.ralnoro.workspace.LibraryUtil;
import com.ralnoro.workspace.TransformUtil;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;

/**
 * A table of a model: its columns, names and DBMS-name settings, and its parameters (the table's
 * Prompts, each a PropertyName with a DefaultValue).
 */
public abstract class TableImpl extends ModelObject implements ITable, IDataObject {

    private static final DBMSType DBMS_TYPE = new DBMSType();

    protected String m_publicType = "";
    protected String m_tableName = "";
    protected boolean m_quoted;
    protected boolean m_specialCharacters;
    protected final List<ColumnImpl> m_columns = new ArrayList<ColumnImpl>();
    private final List<String[]> m_parameters = new ArrayList<String[]>();

    protected TableImpl( BaseModel model, Root root ) {
        super( model, root );
    }

    public void load( Root root ) throws MdException, RemoteException {
        super.load( root );
        MdView view = MdView.of( root );
        m_publicType = root.getPublicType();
        m_tableName = view.getTableName();
        if ( root instanceof DataTable ) {
            m_quoted = DBMSNamesUtil.isTableQuoted( (DataTable) root );
            m_specialCharacters = "Y".equals( DBMSNamesPropertyHandler.getSpecCharPropertyValue( (DataTable) root ) );
        }
        m_columns.clear();
        for ( Object o : view.getColumns() ) {
            Column c = (Column) o;
            String name = !c.getSASColumnName().isEmpty() ? c.getSASColumnName() : !c.getColumnName().isEmpty() ? c.getColumnName() : c.getName();
            m_columns.add( new ColumnImpl( name, !"N".equalsIgnoreCase( c.getSASColumnType() ), c.getSASColumnLength() ) );
        }
        m_parameters.clear();
        for ( Object o : view.getPrompts() ) {
            m_parameters.add( new String[] { ((Property) o).getPropertyName(), ((Property) o).getDefaultValue() } );
        }
    }

    /** Writes name, description and table name; a new table also gets its public type and columns. */
    protected void save( Root root, OMRAdapter omr ) throws MdException, RemoteException {
        super.save( root, omr );
        MdView view = MdView.of( root );
        view.setTableName( m_tableName );
        if ( root.isNewObject() && view.getColumns().isEmpty() ) {
            if ( !m_publicType.isEmpty() ) {
                root.setPublicType( m_publicType );
            }
            for ( ColumnImpl c : m_columns ) {
                Column column = (Column) omr.m_factory.createComplexMetadataObject( omr.m_store, c.m_name, "Column", "" );
                column.setSASColumnName( c.m_name );
                column.setColumnName( c.m_name );
                column.setSASColumnType( c.m_character ? "C" : "N" );
                column.setSASColumnLength( c.m_length );
                column.setColumnLength( c.m_length );
                view.getColumns().add( column );
            }
        }
    }

    public String getPublicType() {
        return m_publicType;
    }

    public StringBuffer getDefaultParameterCode() {
        StringBuffer code = new StringBuffer();
        for ( String[] p : m_parameters ) {
            code.append( "%let " ).append( p[0] ).append( '=' ).append( p[1] ).append( ";\n" );
        }
        return code;
    }

    public boolean isSpecialCharacters() {
        return m_specialCharacters;
    }

    public boolean isQuoted() {
        return m_quoted;
    }

    public String getTableName() {
        return m_tableName;
    }

    public int getColumnCount() {
        return m_columns.size();
    }

    public IColumn[] getColumns() {
        return m_columns.toArray( new IColumn[0] );
    }

    /** A column: name, character or numeric, length. */
    public static class ColumnImpl implements IColumn {

        private final String m_name;
        private final boolean m_character;
        private final int m_length;

        ColumnImpl( String name, boolean character, int length ) {
            m_name = name;
            m_character = character;
            m_length = length;
        }

        public String getColumnName( boolean quoted ) {
            return DBMSType.quote( m_name, quoted );
        }

        public boolean isCharacter() {
            return m_character;
        }

        public int getLength() {
            return m_length;
        }
    }

    /** A physical table (PhysicalTable) in a library. */
    public static class Physical extends TableImpl implements IPhysicalTable {

        private String m_sasTableName = "";
        private boolean m_view;
        private String m_dbmsProductName = "SAS";
        private LibraryImpl m_library;

        /** The table for the metadata table. */
        public Physical( BaseModel model, Root root ) {
            super( model, root );
        }

        public void load( Root root ) throws MdException, RemoteException {
            super.load( root );
            PhysicalTable table = (PhysicalTable) root;
            m_sasTableName = !table.getSASTableName().isEmpty() ? table.getSASTableName() : !m_tableName.isEmpty() ? m_tableName : m_name;
            m_view = table.getIsDBMSView() == 1 || "VIEW".equalsIgnoreCase( table.getMemberType() );
            String product = TransformUtil.getDBMSProductName( table );
            m_dbmsProductName = product != null ? product : "SAS";
            SASLibrary library = LibraryUtil.findLibraryForTable( table.getTablePackages() );
            m_library = library == null ? null : (LibraryImpl) m_model.getObjectFactory().createObjectFromOMRObject( library );
        }

        protected void save( Root root, OMRAdapter omr ) throws MdException, RemoteException {
            boolean isNew = root.isNewObject();
            super.save( root, omr );
            ((PhysicalTable) root).setSASTableName( m_sasTableName );
            if ( isNew && m_library != null ) {
                ((PhysicalTable) root).getTablePackages().add( omr.getOMRObject( m_library ) );
            }
        }

        /** The table name in its database, else the member name. */
        public String getTableName() {
            return m_tableName.isEmpty() ? m_sasTableName : m_tableName;
        }

        public ILibrary getLibrary() {
            return m_library;
        }

        /** The library when the server is null, the library is deployed nowhere or deployed on that server. */
        public ILibrary getClientLibrary( IServer server ) throws BadLibraryDefinitionException {
            if ( m_library == null || server == null || m_library.getServers().isEmpty() || m_library.getServers().contains( server ) ) {
                return m_library;
            }
            throw new BadLibraryDefinitionException( "Library " + m_library.getName() + " of table " + m_name + " is not deployed on server " + server.getID() );
        }

        /** The given server when the library is usable there, else the first server the library is deployed on. */
        public IServer getServer( IServer defaultServer ) {
            if ( m_library == null || m_library.getServers().isEmpty() || m_library.getServers().contains( defaultServer ) ) {
                return defaultServer;
            }
            return m_library.getServers().get( 0 );
        }

        public String getSASTableName() {
            return m_sasTableName;
        }

        public DBMSType getDBMSType() {
            return DBMS_TYPE;
        }

        public ILibrary getLibraryForUseInJob() {
            return m_library;
        }

        public String getDBMSProductName() {
            return m_dbmsProductName;
        }

        public boolean isView() {
            return m_view;
        }
    }

    /** A work table (WorkTable) a job writes. */
    public static class Work extends Physical implements IWorkTable {

        /** The table for the metadata work table. */
        public Work( BaseModel model, Root root ) {
            super( model, root );
        }
    }

    /** An external file table (ExternalTable) read on the first ServerContext among its DeployedComponents. */
    public static class External extends TableImpl implements IExternalTable {

        private IServer m_server;

        /** The table for the metadata external table. */
        public External( BaseModel model, Root root ) {
            super( model, root );
        }

        public void load( Root root ) throws MdException, RemoteException {
            super.load( root );
            m_server = null;
            for ( Object o : MdView.of( root ).getDeployedComponents() ) {
                if ( m_server == null && o instanceof ServerContext ) {
                    m_server = (IServer) m_model.getObjectFactory().createObjectFromOMRObject( (Root) o );
                }
            }
        }

        public IServer getServer() {
            return m_server;
        }
    }
}
