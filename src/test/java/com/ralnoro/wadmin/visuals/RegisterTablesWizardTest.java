/*
 * Drives the register-tables wizard's library and tables pages inside a non-modal WAWizardDialog
 * and checks its lists, messages, log and the tables it registers. Before each test the repository
 * is loaded from a temp copy with two DBMS libraries added, and the remembered library is cleared.
 * Tests open the wizard, select list entries and call next or finish, all on the Swing event
 * thread through onEdt. DialogCloser.start and stop bracket steps that show dialogs, and stop's
 * list is compared with the expected texts. After Finish, a new object store reads the folder's
 * members to check the columns, indexes and keys.
 */
package com.ralnoro.wadmin.visuals;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ralnoro.metadata.remote.AssociationList;
import com.ralnoro.metadata.remote.CMetadata;
import com.ralnoro.metadata.remote.Column;
import com.ralnoro.metadata.remote.ForeignKey;
import com.ralnoro.metadata.remote.Index;
import com.ralnoro.metadata.remote.MdFactory;
import com.ralnoro.metadata.remote.MdObjectStore;
import com.ralnoro.metadata.remote.PhysicalTable;
import com.ralnoro.metadata.remote.Root;
import com.ralnoro.metadata.remote.Tree;
import com.ralnoro.metadata.remote.UniqueKey;
import com.ralnoro.wadmin.DialogCloser;
import com.ralnoro.workspace.WAWizardDialog;
import com.ralnoro.workspace.Workspace;
import com.ralnoro.workspace.WsAppServer;

import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.Statement;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.function.Predicate;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The register-tables wizard (connect to a library, register tables) driven through a
 * WAWizardDialog as the shell opens it, on a DBMS library over the app server's SALES schema.
 */
class RegisterTablesWizardTest {

    private static final String REPOSITORY = "src/test/resources/repository.xml";
    /** Two DBMS libraries added to the test repository: one without a schema, one on schema SALES. */
    private static final String DBMS_LIBRARIES = "<SASLibrary Id=\"R1234567.AL000008\" Name=\"Archive DB\" Libref=\"ARCHIVE\" "
        + "Engine=\"ODBC\" IsDBMSLibname=\"1\"/><SASLibrary Id=\"R1234567.AL000009\" Name=\"Sales DB\" PublicType=\"Library\" "
        + "Libref=\"SALES\" Engine=\"ODBC\" IsDBMSLibname=\"1\"><DeployedComponents><ServerContext ObjectRef=\"R1234567.AS000001\"/>"
        + "</DeployedComponents><UsingPackages><DatabaseSchema ObjectRef=\"R1234567.AD000001\"/></UsingPackages></SASLibrary>";

    /**
     * Set in openWizard on the event thread and then used from the test thread.
     */
    private WAWizardDialog m_dialog;
    private DBMSConnectWizardTab m_connectTab;
    private DefineTablesWizardTab m_tablesTab;

    @BeforeEach
    void loadRepository() throws Exception {
        // Set before any app server is created in the test.
        System.setProperty( "wadmin.appserver.script", "src/test/resources/appserver.sql" );
        load( Files.readString( Path.of( REPOSITORY ) ) );
        // An empty selection means no library is remembered, so the first test starts from the
        // plain library order.
        Workspace.getWorkspace().getAppDefaultsFile().setProperty( "LibraryConnectPanel.SelectedLibrary", "" );
    }

    @AfterEach
    void closeWizard() throws Exception {
        // Stopped again here in case a test failed between its own start and stop.
        DialogCloser.stop();
        // Disposed on the event thread, and only if a wizard was opened.
        if (m_dialog != null)
            onEdt( () -> { m_dialog.dispose(); return null; } );
    }

    /** Next on the library page assigns the chosen library and lists its tables for the next page. */
    @Test
    void connectListsTheLibrarysTablesAndRemembersTheChoice() throws Exception {
        // Cleared so the assertion below shows that Next set the default server from the library's
        // server context.
        WsAppServer.setDefaultAppServerFQID( "" );
        openWizard( "ODBC", null );
        assertEquals( List.of( "Archive DB", "Sales DB" ), names( m_connectTab ) );
        select( m_connectTab, "Sales DB" );
        // next returns true only when the page accepts and the wizard moves on.
        assertTrue( onEdt( m_dialog::next ) );

        assertEquals( List.of( "CUSTOMERS", "ORDERS", "PRODUCTS" ), names( m_tablesTab ) );
        // Next stores the chosen library's libref in the wizard data.
        assertEquals( "SALES", m_dialog.getWizardData( "RIOLIBREF" ) );
        assertEquals( "R1234567.AS000001", WsAppServer.getDefaultAppServerFQID() );
        // the choice is offered first, and chosen, next time
        onEdt( () -> { m_dialog.dispose(); return null; } );
        openWizard( "ODBC", null );
        assertEquals( List.of( "Sales DB", "Archive DB" ), names( m_connectTab ) );
        assertEquals( "Sales DB", list( m_connectTab ).getSelectedValue() );
    }

    /** Finish registers the chosen tables in the folder with columns, index, primary and foreign keys. */
    @Test
    void finishRegistersTablesWithColumnsIndexesAndKeys() throws Exception {
        // Passing a folder id puts that folder in the wizard data as GROUP.
        openWizard( "ODBC", "R1234567.AF000002" );
        select( m_connectTab, "Sales DB" );
        assertTrue( onEdt( m_dialog::next ) );
        select( m_tablesTab, "CUSTOMERS", "ORDERS", "PRODUCTS" );
        DialogCloser.start();
        assertTrue( onEdt( m_dialog::finish ) );
        // A clean registration shows no dialog, so the collected list is empty.
        assertEquals( List.of(), DialogCloser.stop() );

        // A new store reads what Finish wrote, not the wizard's own store.
        MdObjectStore store = MdFactory.getInstance().createObjectStore( null, "check" );
        PhysicalTable customers = table( store, "R1234567.AF000002", "CUSTOMERS" );
        PhysicalTable orders = table( store, "R1234567.AF000002", "ORDERS" );
        PhysicalTable products = table( store, "R1234567.AF000002", "PRODUCTS" );
        // Fields are name|type|length|Desc|nullable, e.g. ID|N|8||0: numeric, length 8, no
        // description, IsNullable 0.
        assertEquals( List.of( "ID|N|8||0", "NAME|C|20|Customer name|1", "CITY|C|20||1" ), columns( customers, "Desc" ) );
        assertEquals( List.of( "CODE|C|8||1", "PRICE|N|8|12.2|1" ), columns( products, "SASFormat" ) );
        assertEquals( List.of( "ORDERS_CUSTOMER:CUSTOMER_ID" ), indexes( orders, "ORDERS_CUSTOMER" ) );
        // Primary keys are named after their table plus ".PrimaryKey".
        assertEquals( List.of( "CUSTOMERS.PrimaryKey:ID" ), keys( customers.getUniqueKeys() ) );
        assertEquals( List.of( "ORDERS.PrimaryKey:ORDER_ID" ), keys( orders.getUniqueKeys() ) );
        // Foreign keys are named referenced table, dot, referencing table, as in CUSTOMERS.ORDERS
        // on ORDERS.CUSTOMER_ID.
        assertEquals( List.of( "CUSTOMERS.ORDERS:CUSTOMER_ID" ), keys( orders.getForeignKeys() ) );
    }

    /**
     * A table already in the folder is logged as a duplicate and skipped, the others registered;
     * foreign keys link registered tables only, found also for a table after the skipped one;
     * an unnamed index is renamed, all its columns under the one name.
     */
    @Test
    void duplicatesAreSkippedAndKeysLinkTablesRegisteredTogether() throws Exception {
        // Adds a table that references ORDERS and has an index, on the same server that the Sales
        // DB library is deployed on.
        try (Connection c = WsAppServer.createAppServer( "R1234567.AS000001" ).getJdbcConnection(); Statement st = c.createStatement()) {
            st.execute( "CREATE TABLE SALES.ORDER_ITEMS (ITEM_ID NUMERIC PRIMARY KEY, ORDER_ID NUMERIC REFERENCES SALES.ORDERS (ORDER_ID), QTY NUMERIC)" );
            st.execute( "CREATE INDEX \" \"n ON SALES.ORDER_ITEMS (QTY, ITEM_ID)" ); // named " ", blank to the wizard
            // The finally block drops ORDER_ITEMS even if the wizard steps fail, so other tests
            // see the usual SALES tables.
            try {
                openWizard( "ODBC", null );
                select( m_connectTab, "Sales DB" );
                assertTrue( onEdt( m_dialog::next ) );
                select( m_tablesTab, "CUSTOMERS", "ORDERS", "ORDER_ITEMS" );
                DialogCloser.start();
                assertTrue( onEdt( m_dialog::finish ) );
                // The errors question is followed by the log dialog titled "Table Registration
                // Log".
                assertEquals( List.of( "Errors occurred while the tables were registered. Do you want to view the log?",
                                       "Table Registration Log" ), DialogCloser.stop() );
            } finally {
                st.execute( "DROP TABLE SALES.ORDER_ITEMS" );
            }
        }
        // The log is read after the wizard ran, from the tables page's line holder.
        List log = Arrays.asList( m_tablesTab.getLogLinesHolder().getLineArray() );
        assertTrue( log.contains( "ERROR: A table named CUSTOMERS already exists in the selected folder; it was skipped." ) );
        assertTrue( log.contains( "WARNING: An index of table ORDER_ITEMS had no name; it was named NONAME." ) );
        assertTrue( log.contains( "NOTE: Finished with table SALES.CUSTOMERS." ) );

        MdObjectStore store = MdFactory.getInstance().createObjectStore( null, "check" );
        // The folder still holds the existing CUSTOMERS object, not a new registration.
        assertEquals( "R1234567.AT000001", table( store, "R1234567.AF000001", "CUSTOMERS" ).getFQID() );
        PhysicalTable items = table( store, "R1234567.AF000001", "ORDER_ITEMS" );
        // CUSTOMERS was skipped, not registered together with ORDERS, so ORDERS gets no foreign
        // key.
        assertEquals( List.of(), keys( table( store, "R1234567.AF000001", "ORDERS" ).getForeignKeys() ) );
        assertEquals( List.of( "ORDERS.ORDER_ITEMS:ORDER_ID" ), keys( items.getForeignKeys() ) );
        // The renamed index keeps its columns in index order, QTY then ITEM_ID.
        assertEquals( List.of( "NONAME:QTY,ITEM_ID" ), indexes( items, "NONAME" ) );
    }

    /**
     * No library chosen, a DBMS library without a schema, and no app server to assign the library
     * on are refused with their messages, and leave no wait cursor.
     */
    @Test
    void connectErrorsAreShownAndClearTheWaitCursor() throws Exception {
        openWizard( "ODBC", null );
        // No app server, so the third Next, with Sales DB selected, fails on assigning the
        // library.
        m_dialog.addWizardData( "AppServer", null );
        DialogCloser.start();
        // Nothing is selected yet, which gives "Select a library."
        assertFalse( onEdt( m_dialog::next ) );
        select( m_connectTab, "Archive DB" );
        assertFalse( onEdt( m_dialog::next ) );
        select( m_connectTab, "Sales DB" );
        assertFalse( onEdt( m_dialog::next ) );
        // a table listing that fails (no engine type in the wizard data) keeps the wizard on this page
        m_dialog.addWizardData( "AppServer", WsAppServer.createDefaultAppServer() );
        m_dialog.addWizardData( "ENGINETYPE", null );
        assertFalse( onEdt( m_dialog::next ) );
        assertEquals( List.of( "Select a library.", "Library Archive DB has no database schema.",
                               "Accessing metadata failed: No application server to assign library SALES",
                               "No tables were found in the library. Do you want to view the log?", "Server Log" ), DialogCloser.stop() );
        // After all these refusals the dialog must not be left with a wait cursor.
        assertNotEquals( Cursor.WAIT_CURSOR, m_dialog.getCursor().getType() );
    }

    /** A table listing that fails on its result set leaves no wait cursor. */
    @Test
    void aFailedTableListingClearsTheWaitCursor() throws Exception {
        openWizard( "ODBC", null );
        select( m_connectTab, "Sales DB" );
        assertTrue( onEdt( m_dialog::next ) );
        onEdt( () -> m_tablesTab.doDataExchange( false ) ); // the listing read the result set to its end
        assertNotEquals( Cursor.WAIT_CURSOR, m_dialog.getCursor().getType() );
    }

    /**
     * In a repository without a default folder, Finish asks for a folder, and the folder button
     * offers the repository's folders, whose choice Finish then takes.
     */
    @Test
    void withoutADefaultFolderTheFolderIsAskedForAndChosen() throws Exception {
        // Dropping the DefaultFolder tree type leaves the repository with no default folder.
        load( Files.readString( Path.of( REPOSITORY ) ).replace( " TreeType=\"DefaultFolder\"", "" ) );
        openWizard( "ODBC", null );
        select( m_connectTab, "Sales DB" );
        assertTrue( onEdt( m_dialog::next ) );
        select( m_tablesTab, "PRODUCTS" );
        DialogCloser.start();
        // Finish is refused until a folder is chosen.
        assertFalse( onEdt( m_dialog::finish ) );
        // Finds the folder button by its label anywhere in the tables page.
        JButton btnFolder = find( m_tablesTab, c -> c instanceof JButton && "Browse...".equals( ((JButton) c).getText() ) );
        onEdt( () -> { btnFolder.doClick(); return null; } );
        // The Browse dialog handled by DialogCloser leaves /Shared Data in the location field, and
        // Finish then uses it.
        assertEquals( "/Shared Data", m_tablesTab.m_txtLocation.getText() );
        assertTrue( onEdt( m_dialog::finish ) );
        assertEquals( List.of( "Select a folder for the table metadata.", "Folder:" ), DialogCloser.stop() );
        // table() throws AssertionError if PRODUCTS was not registered, so this call is itself the
        // check.
        table( MdFactory.getInstance().createObjectStore( null, "check" ), "R1234567.AF000001", "PRODUCTS" );
    }

    private static void load( String sRepository ) throws Exception {
        // loadRepository takes a file path, so the XML text is written to a temp file, loaded,
        // then deleted.
        Path file = Files.createTempFile( "repository", ".xml" );
        Files.writeString( file, sRepository );
        MdFactory.getInstance().loadRepository( file.toString() );
        Files.delete( file );
        MdObjectStore store = MdFactory.getInstance().createObjectStore( null, "setup" );
        // The two DBMS libraries are parsed into a setup store, and updateMetadataAll then writes
        // them to the repository so that later stores see them.
        MdFactory.getInstance().getOMIUtil().populateStoreFromString( store, DBMS_LIBRARIES, 0, false );
        store.updateMetadataAll();
    }

    private void openWizard( String sEngine, String sFolderId ) throws Exception {
        // The dialog and its tabs are built on the event thread.
        onEdt( () -> {
            m_dialog = new WAWizardDialog( "Register Tables" );
            m_connectTab = new DBMSConnectWizardTab( "Choose a library", sEngine );
            m_tablesTab = new DefineTablesWizardTab();
            m_dialog.addTab( m_connectTab );
            m_dialog.addTab( m_tablesTab );
            MdObjectStore store = MdFactory.getInstance().createObjectStore( null, "wizard" );
            // Wizard data that the tabs read: app server, object store and engine type.
            m_dialog.addWizardData( "AppServer", WsAppServer.createDefaultAppServer() );
            m_dialog.addWizardData( "OBJECTSTORE", store );
            m_dialog.addWizardData( "ENGINETYPE", sEngine );
            // GROUP is set only when a folder id is given; otherwise it stays unset.
            if (sFolderId != null)
                m_dialog.addWizardData( "GROUP", store.getObject( sFolderId ) );
            // Non-modal, so setVisible returns and the test can keep driving the dialog.
            m_dialog.setModal( false );
            m_dialog.setVisible( true );
            return null;
        } );
    }

    /**
     * Runs work on the event thread and waits for it; a checked exception is wrapped in
     * IllegalStateException and the result comes back through a one-element array.
     */
    private static <T> T onEdt( Callable<T> work ) throws Exception {
        Object[] result = new Object[1];
        SwingUtilities.invokeAndWait( () -> {
            try {
                result[0] = work.call();
            } catch (Exception e) {
                throw new IllegalStateException( e );
            }
        } );
        return (T) result[0];
    }

    /**
     * Depth-first search in component order: a child's subtree is searched before later siblings,
     * a matching container is returned without looking inside it, and null means no match.
     */
    private static <T> T find( Container c, Predicate<Component> test ) {
        for (Component child : c.getComponents()) {
            Object found = test.test( child ) ? child : child instanceof Container ? find( (Container) child, test ) : null;
            if (found != null)
                return (T) found;
        }
        return null;
    }

    private static JList list( Container c ) {
        // The first JList found in the page.
        return find( c, JList.class::isInstance );
    }

    private static List names( Container c ) throws Exception {
        // Assumes a DefaultListModel; any other model type throws ClassCastException.
        return onEdt( () -> Arrays.asList( ((DefaultListModel) list( c ).getModel()).toArray() ) );
    }

    /**
     * Adds each named entry to the selection and keeps earlier selections; names that are not in
     * the list are ignored.
     */
    private static void select( Container c, String... names ) throws Exception {
        onEdt( () -> {
            JList list = list( c );
            for (String name : names)
                for (int i = 0; i < list.getModel().getSize(); i++)
                    if (list.getModel().getElementAt( i ).equals( name ))
                        list.addSelectionInterval( i, i );
            return null;
        } );
    }

    /**
     * Returns the first PhysicalTable member with that name and throws AssertionError when there
     * is none.
     */
    private static PhysicalTable table( MdObjectStore store, String sFolderId, String sName ) throws Exception {
        for (Object o : ((Tree) store.getObject( sFolderId )).getMembers( false ))
            if (o instanceof PhysicalTable && ((Root) o).getName().equals( sName ))
                return (PhysicalTable) o;
        throw new AssertionError( sName + " is not in folder " + sFolderId );
    }

    /** name|type|length|attribute|nullable of each column, as the repository holds them. */
    private static List columns( PhysicalTable table, String sAttribute ) throws Exception {
        // Each field is read from the repository by attribute name; an attribute with no value
        // gives an empty field, as in ID|N|8||0.
        return table.getColumns().stream().map( o -> String.join( "|", Arrays.stream( new String[] { "SASColumnName", "SASColumnType",
            "SASColumnLength", sAttribute, "IsNullable" } ).map( a -> MdFactory.getInstance().getOMIUtil().getMetadataSimple(
            "Column", ((Column) o).getFQID(), a ) ).toList() ) ).toList();
    }

    /** name:columns of the table's indexes of that name. */
    private static List indexes( PhysicalTable table, String sName ) {
        // Only indexes with the given name are kept, each as name:comma-joined columns.
        return table.getIndexes().stream().filter( o -> name( o ).equals( sName ) ).map( o -> sName + ":" + columnNames(
            ((Index) o).getColumns() ) ).toList();
    }

    /** name:keyed columns of each key. */
    private static List keys( AssociationList keys ) {
        // Each entry must be a UniqueKey or a ForeignKey; any other type throws
        // ClassCastException.
        return keys.stream().map( o -> name( o ) + ":" + columnNames( o instanceof UniqueKey ? ((UniqueKey) o).getKeyedColumns()
                                                                                         : ((ForeignKey) o).getKeyedColumns() ) ).toList();
    }

    private static String columnNames( AssociationList columns ) {
        return String.join( ",", columns.stream().map( RegisterTablesWizardTest::name ).toList() );
    }

    private static String name( Object o ) {
        // Reads the Name attribute from the repository by the object's type and id.
        return MdFactory.getInstance().getOMIUtil().getMetadataSimple( ((CMetadata) o).getCMetadataType(), ((CMetadata) o).getFQID(), "Name" );
    }
}
