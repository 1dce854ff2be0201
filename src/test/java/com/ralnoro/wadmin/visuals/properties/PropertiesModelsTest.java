/*
 * Checks the property values that the table and transformation property models show. The one-time
 * setup loads the test repository, creates the jobs of the copy-paste test, registers a view
 * PROPS_V and builds an application server. Each test builds a model and reads its values through
 * load(), which waits for the model's update threads before reading column 1 of every row. Tests
 * then compare slices of those values.
 */
package com.ralnoro.wadmin.visuals.properties;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.ralnoro.etl.models.data.IPhysicalTable;
import com.ralnoro.etl.models.job.ITransform;
import com.ralnoro.etl.models.job.impl.DesignTimeJobModel;
import com.ralnoro.etl.models.job.impl.TransformImpl;
import com.ralnoro.metadata.remote.CMetadata;
import com.ralnoro.metadata.remote.MdFactory;
import com.ralnoro.metadata.remote.MdObjectStore;
import com.ralnoro.metadata.remote.PhysicalTable;
import com.ralnoro.wadmin.jobeditor.diagram.copypaste.PFDObjectSelectionTest;
import com.ralnoro.workspace.Workspace;
import com.ralnoro.workspace.WsAppServer;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Table properties and transformation properties.
 */
public class PropertiesModelsTest {

    /** Job, empty job, Extract, Summarize, work table W_CUST (see PFDObjectSelectionTest.createJobs). */
    private static String[] s_ids;
    /** The registered view PROPS_V. */
    private static String s_viewID;
    private static WsAppServer s_server;

    @BeforeAll
    static void loadRepository() throws Exception {
        // Points the application server at the test SQL script, before the repository and server
        // are created.
        System.setProperty( "wadmin.appserver.script", "src/test/resources/appserver.sql" );
        MdFactory.getInstance().loadRepository( "src/test/resources/repository.xml" );
        // Index 0 is the job, 3 the Summarize step and 4 the work table W_CUST, as the tests below
        // use them.
        s_ids = PFDObjectSelectionTest.createJobs();
        MdObjectStore store = store();
        MdFactory.getInstance().getOMIUtil().populateStoreFromString( store, "<PhysicalTable Id=\"R1234567.$V\" Name=\"PROPS_V\" "
            + "SASTableName=\"PROPS_V\" PublicType=\"Table\" MemberType=\"VIEW\"><TablePackages><SASLibrary ObjectRef=\"R1234567.AL000001\"/>"
            + "</TablePackages></PhysicalTable>", 1, false );
        CMetadata view = store.getObject( "R1234567.$V" );
        // Writes the view, so the new stores that store() builds in each test can find it by its
        // FQID.
        store.updateMetadataAll();
        // The FQID is read after the update, since the `$` ID given in the XML marks an object not
        // yet saved.
        s_viewID = view.getFQID();
        s_server = WsAppServer.createAppServer( "R1234567.AS000001" );
    }

    @AfterEach
    void rowCountOff() {
        // Row count is turned on only by the test that needs it; resetting it keeps the view test
        // seeing it off.
        setRowCount( false );
    }

    private static void setRowCount( boolean bOn ) {
        // The option is kept as the string "true" or "false".
        Workspace.getWorkspace().getAppDefaultsFile().setProperty( "QuickProperties.RowCount", String.valueOf( bOn ) );
    }

    private static MdObjectStore store() {
        // Each call makes a new store, so models never share objects loaded by an earlier test.
        return MdFactory.getInstance().createObjectStore( null, "test" );
    }

    /** Loads the model as the properties pane does, waits for its threads and returns the values. */
    private static List<Object> load( AbstractPropertiesModel model ) throws Exception {
        model.load();
        // Entries may be null. Joining the rest makes sure the values their threads fill in are
        // present before getValueAt reads them.
        for ( Thread thread : model.m_aUpdatePropertyThreads ) {
            if ( thread != null ) {
                thread.join();
            }
        }
        List<Object> values = new ArrayList<Object>();
        for ( int i = 0; i < model.getRowCount(); i++ ) {
            values.add( model.getValueAt( i, 1 ) );
        }
        return values;
    }

    private static PhysicalTablePropertiesModel tableModel( String sID, IPhysicalTable modelTable ) {
        // modelTable is null for a repository table; for a job's work table it is the job's own
        // table object.
        PhysicalTablePropertiesModel model = new PhysicalTablePropertiesModel( (PhysicalTable) store().getObject( sID ), modelTable );
        model.setAppServer( s_server );
        return model;
    }

    @Test
    void tablePropertiesShowLibraryKindAndCounts() throws Exception {
        setRowCount( true );
        List<Object> values = load( tableModel( "R1234567.AT000001", null ) );
        assertEquals( List.of( "CUSTOMERS", "", "/Shared Data", "", "CUSTOMERS", "Sales (SALES.SALES)", "SAS table", "3", "3" ), values.subList( 0, 9 ) );
        assertEquals( List.of( "Table", "R1234567.AT000001", "1.0" ), values.subList( 12, 15 ) );
    }

    @Test
    void rowCountOffViewsAndJobWorkTables() throws Exception {
        List<Object> values = load( tableModel( s_viewID, null ) );
        // With row count off, a view shows the not-counted text instead of a number.
        assertEquals( List.of( "SAS view", "Not counted (row count is turned off in the options)", "0" ), values.subList( 6, 9 ) );
        assertFalse( values.get( 11 ).toString().isEmpty() );

        DesignTimeJobModel job = new DesignTimeJobModel( MdFactory.getInstance(), s_ids[0] );
        // The first transformation is Extract, and its first target is the work table W_CUST.
        IPhysicalTable work = (IPhysicalTable) ((TransformImpl) job.getJob().getTransformsList().get( 0 )).getDataTargets().get( 0 );
        assertEquals( List.of( "Does not apply to work tables", "W_CUST", "Temporary work library", "SAS table" ),
            load( tableModel( s_ids[4], work ) ).subList( 3, 7 ) );
    }

    @Test
    void transformPropertiesShowOneBasedControlOrder() throws Exception {
        DesignTimeJobModel job = new DesignTimeJobModel( MdFactory.getInstance(), s_ids[0] );
        ITransform summarize = job.getJob().getTransformsList().get( 1 );
        // Item 7 is the control order, one-based: Summarize is the second step in the list, so it
        // shows "2".
        assertEquals( List.of( "Summarize", "", "Summary", false, false, false, false, "2", s_ids[3] ), load( new JobTransformPropertiesModel( summarize ) ) );
        assertEquals( "1", load( new JobTransformPropertiesModel( job.getJob().getTransformsList().get( 0 ) ) ).get( 7 ) );
        job.getJob().getTransformsList().remove( summarize );
        // Once Summarize is removed from the job's list it has no position, so the order shows as
        // empty.
        assertEquals( "", load( new JobTransformPropertiesModel( summarize ) ).get( 7 ) );
    }
}
