/*
 * Tests viewing and editing tables through the connection managers and ViewDataDataTableModel by
 * comparing the model's rows with the same rows read directly over JDBC from the app server. setUp
 * loads the repository, then opens an object store, an app server and its JDBC connection. Each
 * test builds a connection manager, calls init, and gets a model from open(), which loads the
 * model, puts it in a ViewDataPanel and attaches listeners that record events. fetch() starts a
 * fetch and blocks until the fetch thread has reported completion and ended, so assertions after
 * it see finished rows. rows() and sql() both return lists of string lists, so assertEquals can
 * compare them.
 */
package com.ralnoro.wadmin.viewdata2;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ralnoro.etl.models.data.IPhysicalTable;
import com.ralnoro.etl.models.impl.BaseModel;
import com.ralnoro.metadata.remote.Column;
import com.ralnoro.metadata.remote.DataTable;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.MdFactory;
import com.ralnoro.metadata.remote.MdObjectStore;
import com.ralnoro.metadata.remote.PhysicalTable;
import com.ralnoro.metadata.remote.Property;
import com.ralnoro.wadmin.app.ObjectConverter;
import com.ralnoro.wadmin.viewdata2.ViewDataModel.SortDirection;
import com.ralnoro.wadmin.viewdata2.event.ViewDataModelListener;
import com.ralnoro.wadmin.viewdata2.impl.JobTableConnectionManager;
import com.ralnoro.wadmin.viewdata2.impl.MetadataConnectionManager;
import com.ralnoro.workspace.Workspace;
import com.ralnoro.workspace.WorkspaceFile;
import com.ralnoro.workspace.WsAppServer;

import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.swing.event.TableModelEvent;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * View data through the connection managers, ViewDataDataTableModel and ViewDataPanel, over
 * the metadata and app-server stand-ins.
 */
class ViewDataTest {

    /**
     * Opened in setUp after the repository is loaded, and disposed in tearDown after the app
     * server.
     */
    private MdObjectStore m_store;
    private WsAppServer m_server;
    /**
     * Direct JDBC connection that sql() and execute() use to set up tables and read the expected
     * rows.
     */
    private Connection m_sql;
    /**
     * Names of failure callbacks and fetchError messages in call order; the listener proxy may add
     * to it from the fetch thread, so the list is synchronized.
     */
    private final List<String> m_events = Collections.synchronizedList( new ArrayList<>() );
    /**
     * Table model events; cleared at the start of each fetch so the assertions see only that
     * fetch's events.
     */
    private final List<TableModelEvent> m_tableEvents = new ArrayList<>();
    /**
     * Replaced before each fetch and counted down by the fetchComplete callback; volatile because
     * the test thread and the listener thread both use it.
     */
    private volatile CountDownLatch m_fetched;
    /**
     * Thread that fired fetchComplete, which fetch() joins before it returns.
     */
    private volatile Thread m_fetcher;

    @BeforeEach
    void setUp() throws Exception {
        // Must be set before any app server is created, because it names the SQL script that the
        // app server uses.
        System.setProperty( "wadmin.appserver.script", "src/test/resources/appserver.sql" );
        MdFactory.getInstance().loadRepository( "src/test/resources/repository.xml" );
        // The repository has to be loaded first so that the store can find the objects the tests
        // look up by id.
        m_store = MdFactory.getInstance().createObjectStore( null, "ViewDataTest" );
        m_server = WsAppServer.createDefaultAppServer();
        m_sql = m_server.getJdbcConnection();
    }

    @AfterEach
    void tearDown() throws Exception {
        // execute() splits on "; " and runs each DROP on its own; IF EXISTS lets the cleanup run
        // after tests that never created these tables.
        execute( "DROP TABLE IF EXISTS SALES.VD_EDIT; DROP TABLE IF EXISTS SALES.VD_NEW1; DROP TABLE IF EXISTS SALES.VD_NEW2; "
            + "DROP TABLE IF EXISTS SALES.VD_EMPTY; DROP TABLE IF EXISTS WORK.W_VD" );
        m_sql.close();
        m_server.dispose();
        m_store.dispose();
        // The workspace preference outlives each test, so it is switched back off here after
        // queryClausesChangeTheRows turns the row limit on.
        prefs().setProperty( "ViewData.RowLimit", "false" );
    }

    @Test
    void viewRegisteredTable() throws Exception {
        MetadataConnectionManager manager = new MetadataConnectionManager( customers() );
        manager.init();
        ViewDataDataTableModel model = open( manager, customers() );
        fetch( model );
        // The model must show the same three columns and rows as a direct select of the registered
        // table.
        assertEquals( sql( "SELECT ID, NAME, CITY FROM SALES.CUSTOMERS" ), rows( model ) );
        manager.dispose();
    }

    @Test
    void queryClausesChangeTheRows() throws Exception {
        ((Column) customers().getColumns().get( 0 )).setSASFormat( "8.2" );
        MetadataConnectionManager manager = new MetadataConnectionManager( customers() );
        manager.init();
        ViewDataDataTableModel model = open( manager, customers() );
        fetch( model );
        // Format 8.2 on the first column goes into the query as "ID FORMAT=8.2", so ID 1 is shown
        // as "1.00".
        assertTrue( model.getQuery().contains( "ID FORMAT=8.2,NAME,CITY FROM SALES.CUSTOMERS" ), model.getQuery() );
        assertEquals( "1.00", model.getValueAt( 0, 0 ) );

        // A new fetch first tells of the deletion of all rows shown so far.
        model.setFilter( "CITY <> 'Leeds'" );
        model.setSortedColumns( new int[] { 0 }, new SortDirection[] { SortDirection.DIRECTION_DESCENDING } );
        fetch( model );
        // The first DELETE event ends at row 2, so rows 0 to 2 of the previous unfiltered fetch
        // are removed before the new rows arrive.
        assertEquals( 2, m_tableEvents.stream().filter( e -> e.getType() == TableModelEvent.DELETE ).findFirst().get().getLastRow() );
        assertTrue( model.getQuery().endsWith( " WHERE CITY <> 'Leeds' ORDER BY ID DESC" ), model.getQuery() );
        // TO_CHAR with FM990.00 reproduces the 8.2 format on the JDBC side, e.g. 3 becomes "3.00",
        // so both sides compare as strings.
        assertEquals( sql( "SELECT TO_CHAR( ID, 'FM990.00' ), NAME, CITY FROM SALES.CUSTOMERS WHERE CITY <> 'Leeds' ORDER BY ID DESC" ), rows( model ) );

        // With formats off, the FORMAT clause leaves the query and ID arrives as a plain number.
        model.setApplyFormats( false );
        model.setSortedColumns( new int[] { 0 }, new SortDirection[] { SortDirection.DIRECTION_ASCENDING } );
        // Display indices refer to table columns: 2 is CITY and 0 is ID, so the query selects
        // CITY, ID in that order.
        model.setDisplayColumns( new int[] { 2, 0 } );
        fetch( model );
        assertEquals( sql( "SELECT CITY, ID FROM SALES.CUSTOMERS WHERE CITY <> 'Leeds' ORDER BY ID" ), rows( model ) );
        assertFalse( model.getQuery().contains( "FORMAT" ) );

        // The row limit is read from workspace preferences; a limit of 1 must give the same single
        // row as FETCH FIRST ROW ONLY.
        prefs().setProperty( "ViewData.RowLimit", "true" );
        prefs().setProperty( "ViewData.RowLimitValue", "1" );
        // Only the filter is cleared; the ascending sort and the CITY, ID column order stay in
        // effect.
        model.clearFilter();
        fetch( model );
        assertEquals( sql( "SELECT CITY, ID FROM SALES.CUSTOMERS ORDER BY ID FETCH FIRST ROW ONLY" ), rows( model ) );
        assertTrue( model.isRowCountKnown() );
        manager.dispose();
    }

    @Test
    void casLibraryIsReadThroughItsWorkCopyAndParametersAreDeclared() throws Exception {
        PhysicalTable table = customers();
        // Moves the table into another library, so the manager has to read the data through that
        // library.
        table.getTablePackages().removeAllElements();
        table.getTablePackages().add( m_store.getObject( "R1234567.AL000002", true ) );
        // A prompt named TOWN with default York; init must declare it on the server as "%let
        // TOWN=York;".
        Property prompt = (Property) MdFactory.getInstance().createComplexMetadataObject( m_store, "City", "Property", "" );
        prompt.setPropertyName( "TOWN" );
        prompt.setDefaultValue( "York" );
        table.getPrompts().add( prompt );
        // Creates the library's data with only the rows where ID > 1, so the results differ from
        // SALES.CUSTOMERS.
        execute( "CREATE SCHEMA IF NOT EXISTS CASSALES; DROP TABLE IF EXISTS CASSALES.CUSTOMERS; "
            + "CREATE TABLE CASSALES.CUSTOMERS AS SELECT * FROM SALES.CUSTOMERS WHERE ID > 1" );
        MetadataConnectionManager manager = new MetadataConnectionManager( table );
        manager.init();
        assertTrue( manager.getAppServer().getLogBuffer().contains( "%let TOWN=York;" ) );
        ViewDataDataTableModel model = open( manager, table );
        // The filter uses the macro variable, which must resolve to 'York' for the rows to match
        // the SQL below.
        model.setFilter( "CITY = \"&TOWN\"" );
        fetch( model );
        // The query reads RWORK.CUSTOMERS rather than the library's own table.
        assertTrue( model.getQuery().contains( " FROM RWORK.CUSTOMERS WHERE" ), model.getQuery() );
        assertEquals( sql( "SELECT ID, NAME, CITY FROM CASSALES.CUSTOMERS WHERE CITY = 'York'" ), rows( model ) );
        // After init, WORK.CUSTOMERS holds exactly the library's rows, i.e. the copy the view
        // reads.
        assertEquals( sql( "SELECT ID, NAME, CITY FROM CASSALES.CUSTOMERS" ), sql( "SELECT ID, NAME, CITY FROM WORK.CUSTOMERS" ) );
        manager.dispose();
    }

    @Test
    void errorsReachTheCallerAndTheListeners() throws Exception {
        // Created with no column specs, so the table has no columns at all.
        PhysicalTable empty = newTable( "VD_EMPTY" );
        MetadataConnectionManager manager = new MetadataConnectionManager( empty );
        manager.init();
        ViewDataDataTableModel model = new ViewDataDataTableModel( empty, manager );
        // moveDataToModel refuses a table without columns and throws directly, before any fetch is
        // started.
        MdException e = assertThrows( MdException.class, model::moveDataToModel );
        assertEquals( "The table has no columns to show.", e.getMessage() );

        // The same manager serves a second model over a different table.
        model = open( manager, customers() );
        // The unknown column makes the fetch fail. The model flags it, and fetchError carries a
        // message that names the column.
        model.setFilter( "NO_SUCH_COLUMN = 1" );
        fetch( model );
        assertTrue( model.hasDataFetchError() );
        assertTrue( m_events.stream().anyMatch( s -> s.startsWith( "fetchError" ) && s.contains( "NO_SUCH_COLUMN" ) ), m_events.toString() );
        manager.dispose();
    }

    @Test
    void editsReachTheTableAndFailuresFireTheirEvents() throws Exception {
        execute( "DROP TABLE IF EXISTS SALES.VD_EDIT; CREATE TABLE SALES.VD_EDIT (K NUMERIC, V VARCHAR(10))" );
        PhysicalTable table = newTable( "VD_EDIT", "K:N", "V:C" );
        // Built with the two-argument constructor for the editing test, unlike the read-only
        // tests.
        MetadataConnectionManager manager = new MetadataConnectionManager( table, true );
        manager.init();
        ViewDataDataTableModel model = open( manager, table );
        model.setApplyFormats( false );
        fetch( model );
        // Both inserts pass index 0, yet the event checked below reports the second row at row 1.
        model.insertRow( 0, Arrays.asList( 1, "one" ) );
        model.insertRow( 0, Arrays.asList( 2, DataManager.UNCHANGED_VALUE ) );
        TableModelEvent e = m_tableEvents.get( m_tableEvents.size() - 1 );
        assertEquals( Arrays.asList( TableModelEvent.INSERT, 1, 1 ), Arrays.asList( e.getType(), e.getFirstRow(), e.getLastRow() ) );
        model.setValueAt( "two", 1, 1 );
        // UNCHANGED_VALUE leaves K as it is and changes only V, so the table ends with 1 uno and 2
        // two.
        model.setRowValues( 0, Arrays.asList( DataManager.UNCHANGED_VALUE, "uno" ) );
        assertEquals( Arrays.asList( Arrays.asList( "1", "uno" ), Arrays.asList( "2", "two" ) ), sql( "SELECT K, V FROM SALES.VD_EDIT ORDER BY K" ) );
        assertEquals( "two", model.getValueAt( 1, 1 ) );
        // After the delete, the model and the table must hold the same single row.
        model.deleteRow( 0 );
        assertEquals( sql( "SELECT K, V FROM SALES.VD_EDIT" ), rows( model ) );

        // Row 5 does not exist and "not a number" cannot go into numeric K, so each fires
        // cellUpdateFailed.
        model.setValueAt( "x", 5, 1 );
        model.setValueAt( "not a number", 0, 0 );
        // V is changed in the table behind the model's back just before the delete that is
        // reported as failed.
        execute( "UPDATE SALES.VD_EDIT SET V = 'elsewhere'" );
        model.deleteRow( 0 );
        // Inserting "k" into the numeric column fails and is reported as rowAppendFailed.
        model.insertRow( 0, Arrays.asList( "k", "v" ) );
        // Exactly these four callbacks, in this order; no fetchError is recorded.
        assertEquals( Arrays.asList( "cellUpdateFailed", "cellUpdateFailed", "rowDeleteFailed", "rowAppendFailed" ), m_events );
        // None of the failed edits touched the table, which still has its one row.
        assertEquals( 1, sql( "SELECT K FROM SALES.VD_EDIT" ).size() );
        manager.dispose();
    }

    @Test
    void viewJobTable() throws Exception {
        BaseModel jobModel = new BaseModel();
        IPhysicalTable table = (IPhysicalTable) jobModel.getObjectFactory().createObjectFromOMRObject( customers() );
        JobTableConnectionManager manager = new JobTableConnectionManager( table, null );
        manager.init();
        DataTable dataTable = (DataTable) ObjectConverter.getInstance().convertToJOMAObject( m_store, table );
        ViewDataDataTableModel model = open( manager, dataTable );
        fetch( model );
        assertEquals( sql( "SELECT ID, NAME, CITY FROM SALES.CUSTOMERS" ), rows( model ) );
        // The job manager reports the id of the server that it resolved for the table.
        assertEquals( "R1234567.AS000001", manager.getTableServerID() );
        manager.dispose();
    }

    @Test
    void emptyTableIsFetchedAgainAndDisposed() throws Exception {
        execute( "CREATE TABLE SALES.VD_EMPTY (K NUMERIC)" );
        PhysicalTable table = newTable( "VD_EMPTY", "K:N" );
        MetadataConnectionManager manager = new MetadataConnectionManager( table );
        manager.init();
        ViewDataDataTableModel model = open( manager, table );
        // The empty table is fetched twice; each fetch must still fire fetchComplete within the
        // timeout.
        fetch( model );
        fetch( model );
        assertEquals( 0, model.getRowCount() );
        // The model is disposed before the manager that it fetched through.
        model.dispose();
        manager.dispose();
    }

    @Test
    void sortedWorkTableOfAJob() throws Exception {
        // The work table whose repository object is read on the next line; it holds only ID and
        // NAME.
        execute( "CREATE TABLE WORK.W_VD AS SELECT ID, NAME FROM SALES.CUSTOMERS" );
        IPhysicalTable table = (IPhysicalTable) new BaseModel().getObjectFactory().createObjectFromOMRObject( (DataTable) m_store.getObject( "R1234567.AW000001", true ) );
        JobTableConnectionManager manager = new JobTableConnectionManager( table, null );
        manager.init();
        ViewDataDataTableModel model = open( manager, (DataTable) ObjectConverter.getInstance().convertToJOMAObject( m_store, table ) );
        model.setSortedColumns( new int[] { 0 }, new SortDirection[] { SortDirection.DIRECTION_DESCENDING } );
        fetch( model );
        assertEquals( sql( "SELECT ID, NAME FROM SALES.CUSTOMERS ORDER BY ID DESC" ), rows( model ) );
        manager.dispose();
    }

    /** The row limit a sort on a SASIOIMP library adds counts the rows that pass the filter. */
    @Test
    void filteredSortedViewOfASasioimpLibrary() throws Exception {
        ViewDataDataTableModel model = openIn( "R1234567.AL000004" );
        model.setFilter( "ID > 1" );
        model.setSortedColumns( new int[] { 0 }, new SortDirection[] { SortDirection.DIRECTION_DESCENDING } );
        fetch( model );
        // With ID > 1 the descending sort adds obs=2.
        assertTrue( model.getQuery().contains( "( obs=2 )" ), model.getQuery() );
        assertEquals( sql( "SELECT ID, NAME, CITY FROM SALES.CUSTOMERS WHERE ID > 1 ORDER BY ID DESC" ), rows( model ) );
        // openIn does not return the manager, so it is reached and disposed through the model.
        model.getConnectionManager().dispose();
    }

    @Test
    void tableOfALibraryOnTheSecondServer() throws Exception {
        // A second app server holds FAR.CUSTOMERS with the rows where ID > 1; IF NOT EXISTS lets
        // the setup run again when the table already exists.
        WsAppServer second = WsAppServer.createAppServer( "R1234567.AS000003" );
        try ( Connection c = second.getJdbcConnection(); Statement st = c.createStatement() ) {
            st.execute( "CREATE SCHEMA IF NOT EXISTS FAR" );
            st.execute( "CREATE TABLE IF NOT EXISTS FAR.CUSTOMERS AS SELECT * FROM SALES.CUSTOMERS WHERE ID > 1" );
        }
        // The server used for setup is disposed before the model opens its own connection.
        second.dispose();
        ViewDataDataTableModel model = openIn( "R1234567.AL000003" );
        // The manager must pick the library's server, not the default one.
        assertEquals( "R1234567.AS000003", model.getConnectionManager().getAppServer().getServerFQID() );
        fetch( model );
        // The expected rows come from the default connection: the same filter applied to
        // SALES.CUSTOMERS.
        assertEquals( sql( "SELECT ID, NAME, CITY FROM SALES.CUSTOMERS WHERE ID > 1" ), rows( model ) );
        model.getConnectionManager().dispose();
    }

    @Test
    void checkAndCreateTables() throws Exception {
        // Both tables are dropped first, so doesTableExist starts false.
        execute( "DROP TABLE IF EXISTS SALES.VD_NEW1; DROP TABLE IF EXISTS SALES.VD_NEW2" );
        MetadataConnectionManager manager = new MetadataConnectionManager( newTable( "VD_NEW1", "A:N", "B:C" ) );
        manager.init();
        assertFalse( manager.doesTableExist() );
        manager.createTable();
        assertTrue( manager.doesTableExist() );
        // createTable makes the columns in metadata order: A, then B.
        assertEquals( Arrays.asList( Arrays.asList( "A" ), Arrays.asList( "B" ) ), sql( "SELECT COLUMN_NAME FROM INFORMATION_SCHEMA.COLUMNS "
            + "WHERE TABLE_SCHEMA = 'SALES' AND TABLE_NAME = 'VD_NEW1' ORDER BY ORDINAL_POSITION" ) );
        manager.dispose();

        // The job manager is checked the same way on a table that has a single character column.
        IPhysicalTable jobTable = (IPhysicalTable) new BaseModel().getObjectFactory().createObjectFromOMRObject( newTable( "VD_NEW2", "C:C" ) );
        JobTableConnectionManager jobManager = new JobTableConnectionManager( jobTable, null );
        jobManager.init();
        assertFalse( jobManager.doesTableExist() );
        jobManager.createTable();
        assertTrue( jobManager.doesTableExist() );
        assertEquals( 1, sql( "SELECT * FROM INFORMATION_SCHEMA.COLUMNS WHERE TABLE_NAME = 'VD_NEW2' AND COLUMN_NAME = 'C'" ).size() );
        jobManager.dispose();
    }

    private PhysicalTable customers() {
        return (PhysicalTable) m_store.getObject( "R1234567.AT000001", true );
    }

    /** CUSTOMERS moved to the library, opened through a new MetadataConnectionManager. */
    private ViewDataDataTableModel openIn( String libraryId ) throws Exception {
        // The table's library list is emptied and given just the chosen library before the manager
        // is built.
        PhysicalTable table = customers();
        table.getTablePackages().removeAllElements();
        table.getTablePackages().add( m_store.getObject( libraryId, true ) );
        MetadataConnectionManager manager = new MetadataConnectionManager( table );
        manager.init();
        return open( manager, table );
    }

    /** A new table of library SALES with columns "NAME:C" or "NAME:N". */
    private PhysicalTable newTable( String name, String... columns ) throws Exception {
        MdFactory factory = MdFactory.getInstance();
        PhysicalTable table = (PhysicalTable) factory.createComplexMetadataObject( m_store, name, "PhysicalTable", "" );
        table.setSASTableName( name );
        table.setPublicType( "Table" );
        table.getTablePackages().add( m_store.getObject( "R1234567.AL000001", true ) );
        for ( String c : columns ) {
            // Each spec is "NAME:TYPE"; a spec with no colon throws ArrayIndexOutOfBoundsException
            // at index 1. Length is always 10.
            Column column = (Column) factory.createComplexMetadataObject( m_store, c.split( ":" )[0], "Column", "" );
            column.setSASColumnName( c.split( ":" )[0] );
            column.setSASColumnType( c.split( ":" )[1] );
            column.setSASColumnLength( 10 );
            table.getColumns().add( column );
        }
        return table;
    }

    /** The model of the table, moved to the model and shown in a panel, with this test's listeners. */
    private ViewDataDataTableModel open( ConnectionManager manager, DataTable table ) throws Exception {
        ViewDataDataTableModel model = new ViewDataDataTableModel( table, manager );
        // The data is loaded before any listener is added, so the recorded events start with the
        // test's own fetches.
        model.moveDataToModel();
        new ViewDataPanel( model );
        model.addTableModelListener( m_tableEvents::add );
        // A proxy answers every listener method but records only names ending in "Failed" and
        // fetchError, and adds fetchError's first argument to the entry.
        model.addViewDataModelListener( (ViewDataModelListener) Proxy.newProxyInstance( getClass().getClassLoader(),
            new Class[] { ViewDataModelListener.class }, ( proxy, method, args ) -> {
                String name = method.getName();
                if ( name.endsWith( "Failed" ) || name.equals( "fetchError" ) ) {
                    m_events.add( name + (name.equals( "fetchError" ) ? ": " + args[0] : "") );
                }
                else if ( name.equals( "fetchComplete" ) ) {
                    // The thread is saved before the latch opens, so fetch() sees it once await
                    // returns.
                    m_fetcher = Thread.currentThread();
                    m_fetched.countDown();
                }
                return null;
            } ) );
        return model;
    }

    /** Fetches and waits for the fetch thread, which ends after the event-thread processing. */
    private void fetch( ViewDataModel model ) throws Exception {
        // A fresh latch is set before fetchData, so a fetch that completes quickly still counts it
        // down.
        m_fetched = new CountDownLatch( 1 );
        m_tableEvents.clear();
        model.fetchData();
        // Fails the test if fetchComplete does not arrive within 30 seconds.
        assertTrue( m_fetched.await( 30, TimeUnit.SECONDS ) );
        // Joining makes the fetch thread's remaining work finish before the caller asserts.
        m_fetcher.join( 30000 );
    }

    private static List<List<String>> rows( ViewDataModel model ) throws Exception {
        List<List<String>> rows = new ArrayList<>();
        // The model is moved to its last row before getRowCount is read, so the loop counts after
        // that move.
        model.gotoLastRow();
        for ( int r = 0; r < model.getRowCount(); r++ ) {
            List<String> row = new ArrayList<>();
            for ( Object value : model.getRowValues( r ) ) {
                // Nulls stay null to match ResultSet.getString, which returns null for SQL NULL.
                row.add( value == null ? null : value.toString() );
            }
            rows.add( row );
        }
        return rows;
    }

    private List<List<String>> sql( String query ) throws Exception {
        List<List<String>> rows = new ArrayList<>();
        try ( Statement st = m_sql.createStatement(); ResultSet rs = st.executeQuery( query ) ) {
            while ( rs.next() ) {
                List<String> row = new ArrayList<>();
                // JDBC column indexes start at 1.
                for ( int c = 1; c <= rs.getMetaData().getColumnCount(); c++ ) {
                    row.add( rs.getString( c ) );
                }
                rows.add( row );
            }
        }
        return rows;
    }

    private void execute( String statements ) throws Exception {
        try ( Statement st = m_sql.createStatement() ) {
            // Splits only on semicolon plus space; a semicolon without a following space stays
            // inside its statement.
            for ( String s : statements.split( "; " ) ) {
                st.execute( s );
            }
        }
    }

    private static WorkspaceFile prefs() {
        // Workspace-wide defaults file; what is set here carries over between tests unless
        // tearDown resets it.
        return Workspace.getWorkspace().getAppDefaultsFile();
    }
}
