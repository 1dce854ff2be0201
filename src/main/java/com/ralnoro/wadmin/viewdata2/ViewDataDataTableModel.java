package com.ralnoro.wadmin.viewdata2;

import com.ralnoro.metadata.remote.AssociationList;
import com.ralnoro.metadata.remote.Column;
import com.ralnoro.metadata.remote.DataTable;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.MdFactory;
import com.ralnoro.metadata.remote.MdObjectStore;
import com.ralnoro.metadata.remote.PhysicalTable;
import com.ralnoro.metadata.remote.SASLibrary;
import com.ralnoro.workspace.LibraryUtil;
import com.ralnoro.workspace.Workspace;

import java.rmi.RemoteException;
import java.sql.SQLException;
import java.util.regex.Pattern;

/**
 * The view data model of a table given by its metadata: the columns come from the table's Column
 * objects, the rows from a query on the SQL connection of the table's connection manager. A table
 * of a job reaches it through ObjectConverter.convertToJOMAObject(store, ITable).
 */
public class ViewDataDataTableModel extends ViewDataModel {

    /** Formats whose numeric values are dates, times or datetimes. */
    private static final Pattern DATE_FORMATS = Pattern.compile( "(DATE|DDMMYY|MMDDYY|YYMMDD|TIME|MONYY|WEEKDATE|YEAR).*", Pattern.CASE_INSENSITIVE );

    /**
     * Indexes into each entry of m_columns, in the order the loop in moveDataToModel() fills it.
     */
    private static final int NAME = 0;
    private static final int LABEL = 1;
    private static final int OBJECT_NAME = 2;
    private static final int FORMAT = 3;
    private static final int TYPE = 4;

    private PhysicalTable m_table;

    /** Per column: name, label, metadata name, format and type. */
    private String[][] m_columns = new String[0][];

    /** Whether names are quoted because the table allows special characters in them. */
    private boolean m_quoted;

    /** The WORK library, for a table with no library of its own (a work table); made on first use. */
    private SASLibrary m_workLibrary;

    /** Creates the model of the table, read through the connection manager. */
    public ViewDataDataTableModel( DataTable table, ConnectionManager connectionManager ) {
        m_table = (PhysicalTable) table;
        setConnectionManager( connectionManager );
    }

    /**
     * Reads the columns from the table's metadata, then checks there are some and tells the
     * listeners of the new structure.
     */
    public void moveDataToModel() throws MdException, RemoteException {
        AssociationList columns = m_table.getColumns();
        m_columns = new String[columns.size()][];
        for ( int i = 0; i < columns.size(); i++ ) {
            Column column = (Column) columns.get( i );
            String format = column.getSASFormat();
            String type = column.getSASColumnType();
            // Only a numeric column can become D; a character column keeps its type whatever its
            // format. matches() anchors the pattern at the start, so DATE9. or MMDDYY10. matches
            // but a format with DATE further in does not.
            if ( SAS_TYPE_NUMERIC.equals( type ) && DATE_FORMATS.matcher( format ).matches() ) {
                type = SAS_TYPE_DATE;
            }
            m_columns[i] = new String[] { column.getSASColumnName(), column.getDesc(), column.getName(), format, type };
        }
        // Set before the listeners are told, so every SQL name built from then on is quoted as the
        // manager says.
        m_quoted = getConnectionManager().isTableSpecialCharacters();
        setDisplayColumnsAll();
        // Called last, once m_columns and m_quoted are in place, because it checks the columns and
        // tells the listeners.
        super.moveDataToModel();
    }

    /** Returns the library the table is read from: the manager's, else the table's own, else WORK. */
    public SASLibrary getLibrary() {
        SASLibrary library = getConnectionManager().getSASLibrary();
        if ( library == null ) {
            library = LibraryUtil.findLibraryForTable( m_table.getTablePackages() );
        }
        // Made at most once and kept, so later calls return the same WORK library. If making it
        // fails it stays null, the next call tries again, and getLibRef() falls back to "WORK".
        if ( library == null && m_workLibrary == null ) {
            // made in a store of its own, which is never written to the repository
            try {
                MdFactory factory = Workspace.getMdFactory();
                MdObjectStore store = factory.createObjectStore( null, "View data: WORK library" );
                m_workLibrary = (SASLibrary) factory.createComplexMetadataObject( store, "WORK", "SASLibrary", "" );
                m_workLibrary.setLibref( "WORK" );
            }
            catch ( RemoteException e ) {
                Workspace.handleRemoteException( e );
            }
        }
        // The manager's library wins over the table's own, and WORK is used only when both are
        // null.
        return library != null ? library : m_workLibrary;
    }

    /** Returns the libref of the table's library, WORK when it has none. */
    public String getLibRef() {
        SASLibrary library = getLibrary();
        // Null here only when the WORK library could not be made.
        return library != null ? library.getLibref() : "WORK";
    }

    /** Returns the table's metadata name. */
    public String getTableDisplayName() {
        try {
            return m_table.getName();
        }
        catch ( RemoteException e ) {
            Workspace.handleRemoteException( e );
            // On a remote failure the name in the library stands in for the metadata name.
            return getConnectionManager().getTableName();
        }
    }

    /** Returns the table's name in its library, quoted when it may hold special characters. */
    public String getTableSQLName() {
        return sqlName( getConnectionManager().getTableName() );
    }

    /** A table of a library takes no options. */
    protected String getTableOptions() {
        return "";
    }

    /** Returns the manager's declarations of the table's macro variables, or null. */
    protected String getParameterizedMacroDeclaration() {
        try {
            return getConnectionManager().getMacroDeclarationCode();
        }
        catch ( MdException e ) {
            Workspace.getDefaultLogger().error( "", e );
        }
        catch ( RemoteException e ) {
            Workspace.handleRemoteException( e );
        }
        // Null both on failure and when the manager has no declarations, so callers cannot tell
        // them apart.
        return null;
    }

    /** Ends a fetch on the event thread: the new columns are in place, and the first rows are read. */
    protected void postFetchDataProcessing() throws ViewDataException {
        // Cleared before rows are read, so the read uses the columns now in place.
        setDisplayColumnsChanged( false );
        if ( getDataManager() != null ) {
            try {
                // -1 stands for no visible row. With no rows read this asks for the first page,
                // rows up to 99.
                peek( getRSAbsoluteEstimator().getRowToRead( -1 ) );
            }
            catch ( SQLException e ) {
                throw new ViewDataException( e );
            }
        }
    }

    /** Returns the number of columns of the table. */
    public int getTrueColumnCount() {
        return m_columns.length;
    }

    /** Returns the column's name in the table. */
    public String getTrueColumnName( int column ) {
        return m_columns[column][NAME];
    }

    /** Returns the column's metadata name. */
    public String getTrueColumnObjectName( int column ) {
        return m_columns[column][OBJECT_NAME];
    }

    /** Returns the column's label. */
    public String getTrueColumnDescription( int column ) {
        return m_columns[column][LABEL];
    }

    /** Returns the column's format, empty when it has none. */
    public String getTrueColumnFormat( int column ) {
        return m_columns[column][FORMAT];
    }

    /** Returns the column's name in the query. */
    public String getTrueColumnSQLName( int column ) {
        return sqlName( m_columns[column][NAME] );
    }

    /** Returns the column's type: C, N, or D for a number with a date, time or datetime format. */
    public String getTrueColumnSASType( int column ) {
        return m_columns[column][TYPE];
    }

    /** Returns the decimals of the column's format (2 for 8.2), 0 when it gives none. */
    public int getTrueColumnPrecision( int column ) {
        String format = m_columns[column][FORMAT];
        int dot = format.indexOf( '.' );
        // "8.2" gives 2. "8." and "BEST12" give 0, since nothing follows a dot or there is none.
        // Whatever follows the dot is parsed as a whole integer.
        return dot >= 0 && format.length() > dot + 1 ? Integer.parseInt( format.substring( dot + 1 ) ) : 0;
    }

    /** A table's rows can be filtered. */
    public boolean isFilterable() {
        return true;
    }

    /** A table's rows can be sorted. */
    public boolean isSortable() {
        return true;
    }

    /** A subset of a table's columns can be shown. */
    public boolean isSubsetable() {
        return true;
    }

    /** The data can be changed when the connection manager allows it. */
    public boolean isEditable() {
        return getConnectionManager().isEditable();
    }

    /** The name, as a name literal when the table allows special characters in names. */
    private String sqlName( String name ) {
        // Embedded double quotes are doubled, so a"b becomes "a""b"n.
        return m_quoted ? "\"" + name.replace( "\"", "\"\"" ) + "\"n" : name;
    }
}
