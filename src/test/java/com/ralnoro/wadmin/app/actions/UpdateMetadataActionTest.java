/*
 * Tests the update-metadata action, which brings table metadata in the repository in line with the
 * tables that an app server's JDBC connection shows. Set-up runs once: it points a system property
 * at an SQL script, loads the repository, adds three tables of library Sales (PROPS_T with columns
 * ID and NAME, PROPS_U and PROPS_N with none), saves them to learn their IDs, then creates PROPS_T
 * in altered form and PROPS_U on the server, leaving PROPS_N without a physical table so its
 * update fails. Dialogs are caught with DialogCloser, whose captured texts are compared with the
 * expected summaries. The action works from a given selection or, when a selection provider is
 * set, from that provider, which is cleared after each test.
 */
package com.ralnoro.wadmin.app.actions;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ralnoro.metadata.remote.CMetadata;
import com.ralnoro.metadata.remote.Column;
import com.ralnoro.metadata.remote.MdFactory;
import com.ralnoro.metadata.remote.MdObjectStore;
import com.ralnoro.metadata.remote.PhysicalTable;
import com.ralnoro.wadmin.DialogCloser;
import com.ralnoro.wadmin.jobeditor.diagram.ISASApplicationServerDiagramPanel;
import com.ralnoro.workspace.WsAppServer;
import com.ralnoro.workspace.WsSelectionProvider;
import com.ralnoro.workspace.models.SimpleObject;
import com.ralnoro.workspace.models.impl.SimpleObjectImpl;

import java.awt.event.ActionEvent;
import java.sql.Connection;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Update table metadata: columns brought in line with the physical table, the summary's
 * counts, the app server used, and the selections refused.
 */
public class UpdateMetadataActionTest {

    /** IDs of the test's tables PROPS_T (altered), PROPS_U and PROPS_N (no physical table). */
    private static String[] s_ids = new String[3];

    /**
     * Shared by each test's actions; its selection provider is reset in noSelectionProvider.
     */
    private final AppActionsManager m_manager = new AppActionsManager();

    @BeforeAll
    static void createTables() throws Exception {
        // The script property is set before this class creates any app server.
        System.setProperty( "wadmin.appserver.script", "src/test/resources/appserver.sql" );
        MdFactory.getInstance().loadRepository( "src/test/resources/repository.xml" );
        MdObjectStore store = MdFactory.getInstance().createObjectStore( null, "test" );
        MdFactory.getInstance().getOMIUtil().populateStoreFromString( store, "<Tables>" + xml( "PROPS_T", "<Column Id='R1234567.$C1' "
            + "SASColumnName='ID' SASColumnType='C' SASColumnLength='4'/><Column Id='R1234567.$C2' SASColumnName='NAME' SASColumnType='C' "
            + "SASColumnLength='10'/>" ) + xml( "PROPS_U", "" ) + xml( "PROPS_N", "" ) + "</Tables>", 1, false );
        // The new tables are looked up by the IDs given in the XML before saving; their FQIDs are
        // read only after updateMetadataAll and are what the tests use.
        CMetadata[] tables = { store.getObject( "R1234567.$PROPS_T" ), store.getObject( "R1234567.$PROPS_U" ), store.getObject( "R1234567.$PROPS_N" ) };
        store.updateMetadataAll();
        for ( int i = 0; i < 3; i++ ) {
            s_ids[i] = tables[i].getFQID();
        }
        // The physical tables go on the same server that the diagram test later hands to the
        // action; try-with-resources closes the statement and connection even if a statement
        // fails.
        try ( Connection c = WsAppServer.createAppServer( "R1234567.AS000001" ).getJdbcConnection(); Statement st = c.createStatement() ) {
            // ID is created as DECIMAL(10, 2), unlike the character column of length 4 in the
            // metadata, so the update has to change its type.
            st.execute( "CREATE TABLE SALES.PROPS_T (ID DECIMAL(10, 2), NAME VARCHAR(10))" );
            // CITY gets a comment and NAME is dropped, so the updated metadata must gain CITY with
            // description "City" and lose NAME.
            st.execute( "ALTER TABLE SALES.PROPS_T ADD CITY VARCHAR(30)" );
            st.execute( "COMMENT ON COLUMN SALES.PROPS_T.CITY IS 'City'" );
            st.execute( "ALTER TABLE SALES.PROPS_T DROP COLUMN NAME" );
            // PROPS_U exists only on this server, which the run from the second server relies on
            // to fail.
            st.execute( "CREATE TABLE SALES.PROPS_U (ID NUMERIC)" );
        }
    }

    @AfterAll
    static void dropTables() throws Exception {
        // PROPS_N is never created, so only two tables are dropped.
        try ( Connection c = WsAppServer.createAppServer( "R1234567.AS000001" ).getJdbcConnection(); Statement st = c.createStatement() ) {
            st.execute( "DROP TABLE SALES.PROPS_T" );
            st.execute( "DROP TABLE SALES.PROPS_U" );
        }
    }

    /** A table of library Sales with the given columns. */
    private static String xml( String sName, String sColumns ) {
        // The table ID is "R1234567.$" followed by the name, which createTables uses to find the
        // object again; every table belongs to the same library.
        return "<PhysicalTable Id='R1234567.$" + sName + "' Name='" + sName + "' SASTableName='" + sName + "' PublicType='Table'>"
            + "<TablePackages><SASLibrary ObjectRef='R1234567.AL000001'/></TablePackages><Columns>" + sColumns + "</Columns></PhysicalTable>";
    }

    @AfterEach
    void noSelectionProvider() {
        // Clears a diagram or lambda provider so the next test's action works from the selection
        // it is given.
        m_manager.setSelectionProvider( null );
    }

    /**
     * A diagram panel reduced to a selection and a server, used as selection provider so that the
     * action runs against that server.
     */
    private static ISASApplicationServerDiagramPanel diagram( WsAppServer server, Object... selected ) {
        return new ISASApplicationServerDiagramPanel() {
            public Object[] getSelectedObjects() {
                return selected;
            }

            public WsAppServer getSASAppServer() {
                return server;
            }
        };
    }

    private static SimpleObject table( String sID ) {
        // Every item has the same name; the tests vary only the ID.
        return new SimpleObjectImpl( "table", sID, "PhysicalTable", "Table" );
    }

    @Test
    void updateBringsColumnsInLineWithAlteredTable() throws Exception {
        // With no answer set, two texts are captured: the summary and then the log window.
        DialogCloser.start();
        JobPasteActionTest.action( m_manager, UpdateMetadataAction.class ).actionPerformed( new Object[] { table( s_ids[0] ) } );
        assertEquals( List.of( "1 of 1 tables were updated, 0 failed. Show the log?", "Update Metadata Log" ), DialogCloser.stop() );
        List<String> columns = new ArrayList<String>();
        for ( Object o : ((PhysicalTable) MdFactory.getInstance().createObjectStore( null, "test" ).getObject( s_ids[0] )).getColumns() ) {
            Column c = (Column) o;
            columns.add( c.getSASColumnName() + " " + c.getSASColumnType() + " " + c.getSASColumnLength() + " " + c.getSASFormat() + " " + c.getDesc() );
        }
        // ID became numeric, length 8, format 12.2 with no description; CITY is character of
        // length 30 with no format and description "City"; NAME is gone.
        assertEquals( List.of( "ID N 8 12.2 ", "CITY C 30  City" ), columns );
    }

    @Test
    void summaryCountsFailedTablesAndUnsavedWorkTablesAreRefused() throws Exception {
        WsAppServer server = WsAppServer.createAppServer( "R1234567.AS000001" );
        // PROPS_U has a physical table and PROPS_N does not, so one of the two updates fails.
        m_manager.setSelectionProvider( diagram( server, table( s_ids[1] ), table( s_ids[2] ) ) );
        UpdateMetadataAction action = JobPasteActionTest.action( m_manager, UpdateMetadataAction.class );
        // NO_OPTION declines the log, so only the summary text is captured.
        DialogCloser.start( JOptionPane.NO_OPTION );
        action.actionPerformed( new ActionEvent( this, 0, null ) );
        assertEquals( List.of( "1 of 2 tables were updated, 1 failed. Show the log?" ), DialogCloser.stop() );
        assertNotNull( server.getLog() ); // the diagram's server is left open
        // after a run from a diagram on the second server (no PROPS_U there), a run from elsewhere opens a server of its own
        String sSummary = "";
        for ( WsSelectionProvider provider : new WsSelectionProvider[] { diagram( WsAppServer.createAppServer( "R1234567.AS000003" ),
            table( s_ids[1] ) ), () -> new Object[] { table( s_ids[1] ) } } ) {
            m_manager.setSelectionProvider( provider );
            DialogCloser.start( JOptionPane.NO_OPTION );
            action.actionPerformed( new ActionEvent( this, 0, null ) );
            // Appending each captured list's text gives the bracketed form compared below.
            sSummary += DialogCloser.stop();
        }
        assertEquals( "[0 of 1 tables were updated, 1 failed. Show the log?][1 of 1 tables were updated, 0 failed. Show the log?]", sSummary );
        // isSelectionValid is checked directly: the saved table's ID is accepted and the other ID
        // is refused.
        assertTrue( action.isSelectionValid( new Object[] { table( s_ids[1] ) } ) );
        assertFalse( action.isSelectionValid( new Object[] { table( "R1234567.AT999999" ) } ) );

        DialogCloser.start();
        // An unsaved work table, with a "$" ID, next to a saved table gets only the save message
        // and no summary.
        action.actionPerformed( new Object[] { new SimpleObjectImpl( "W_CUST", "R1234567.$W1", "WorkTable", "Table" ), table( s_ids[0] ) } );
        assertEquals( List.of( "Save the job before updating the metadata of its work tables." ), DialogCloser.stop() );
    }
}
