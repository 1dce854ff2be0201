/*
 * Tests JobPasteAction as AppActionsManager exposes it: pasting copied diagram objects into a job
 * diagram, pasting the copy list of CopyPasteUtil into folders, and when the action is enabled.
 * The repository is loaded once and the test jobs are created once; their IDs in s_ids are shared
 * by every test. Each test sets the manager's selection provider and the copy list; reset() clears
 * both afterwards so no test sees another's state. The paste helper drives the action the way the
 * shell would, with the selection provider as the event source.
 */
package com.ralnoro.wadmin.app.actions;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ralnoro.etl.models.IObject;
import com.ralnoro.etl.models.data.IDataObject;
import com.ralnoro.etl.models.data.ITable;
import com.ralnoro.etl.models.job.IDataTransform;
import com.ralnoro.etl.models.job.IJob;
import com.ralnoro.etl.models.job.ITransform;
import com.ralnoro.etl.models.job.impl.DesignTimeJobModel;
import com.ralnoro.metadata.promotion.visuals.CopyPasteUtil;
import com.ralnoro.metadata.remote.CMetadata;
import com.ralnoro.metadata.remote.MdFactory;
import com.ralnoro.metadata.remote.MdObjectStore;
import com.ralnoro.metadata.remote.PhysicalTable;
import com.ralnoro.metadata.remote.Tree;
import com.ralnoro.wadmin.DialogCloser;
import com.ralnoro.wadmin.jobeditor.diagram.DiagramModel;
import com.ralnoro.wadmin.jobeditor.diagram.DiagramTab;
import com.ralnoro.wadmin.jobeditor.diagram.copypaste.PFDCopyPaste;
import com.ralnoro.wadmin.jobeditor.diagram.copypaste.PFDCopyPasteSerializer;
import com.ralnoro.wadmin.jobeditor.diagram.copypaste.PFDObjectSelectionTest;
import com.ralnoro.wadmin.jobeditor.diagram.shapes.impl.DiagramStickyNote;
import com.ralnoro.workspace.WsActionContextInterface;
import com.ralnoro.workspace.WsSelectionProvider;
import com.ralnoro.workspace.models.SimpleObject;
import com.ralnoro.workspace.models.impl.SimpleObjectImpl;
import com.ralnoro.workspace.visuals.tree.TransformationsTree;

import java.awt.Point;
import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Paste into a job diagram and into folders, and when Paste is enabled.
 */
public class JobPasteActionTest {

    /**
     * ID of the CUSTOMERS table in the loaded repository; pastesCopyListIntoFolders shows it is
     * filed in the SHARED_DATA folder.
     */
    private static final String CUSTOMERS = "R1234567.AT000001";
    private static final String SHARED_DATA = "R1234567.AF000001";
    /**
     * Copy-list and selection entries: TABLE is the CUSTOMERS table and REPORTS a second folder.
     */
    private static final SimpleObject TABLE = new SimpleObjectImpl( "CUSTOMERS", CUSTOMERS, "PhysicalTable", "Table" );
    private static final SimpleObject REPORTS = new SimpleObjectImpl( "Reports", "R1234567.AF000002", "Tree", "Folder" );
    /**
     * Filled by PFDObjectSelectionTest.createJobs(); the tests use index 0 as the source job, 1 as
     * the paste target, 2 and 3 as the source job's steps and 4 as the work table between them.
     */
    private static String[] s_ids;

    /**
     * Shared by all tests, so its selection provider must be reset after each.
     */
    private final AppActionsManager m_manager = new AppActionsManager();

    @BeforeAll
    static void loadRepository() throws Exception {
        MdFactory.getInstance().loadRepository( "src/test/resources/repository.xml" );
        s_ids = PFDObjectSelectionTest.createJobs();
    }

    /**
     * The copy list is set through a static call, so it outlives the test that set it unless
     * cleared here.
     */
    @AfterEach
    void reset() {
        m_manager.setSelectionProvider( null );
        CopyPasteUtil.setCopyList( List.of() );
    }

    /**
     * Runs the paste with the given selection and requires DialogCloser.stop() to return an empty
     * list.
     */
    private void paste( WsSelectionProvider provider ) {
        m_manager.setSelectionProvider( provider );
        DialogCloser.start();
        action( m_manager, JobPasteAction.class ).actionPerformed( new ActionEvent( provider, ActionEvent.ACTION_PERFORMED, "Paste" ) );
        assertEquals( List.of(), DialogCloser.stop() );
    }

    @Test
    void pastesCopiedNodesIntoDiagram() throws Exception {
        DiagramTab source = new DiagramTab( new DesignTimeJobModel( MdFactory.getInstance(), s_ids[0] ) );
        // The first step's point is read before copying so the pasted step can be checked to land
        // on the same point.
        Point stepPoint = source.getDiagramPanel().getDiagramModel().getPoint( source.getDiagramPanel().getJobModel().getJob().getTransformsList().get( 0 ) );
        source.getDiagramPanel().getDiagramModel().addNote( new DiagramStickyNote( "Check totals" ), new Point( 300, 300 ) );
        PFDObjectSelectionTest.select( source, stepPoint, new Point( 300, 300 ) );
        source.copy();

        DiagramTab target = new DiagramTab( new DesignTimeJobModel( MdFactory.getInstance(), s_ids[1] ) );
        paste( target );

        DesignTimeJobModel model = target.getDiagramPanel().getJobModel();
        DiagramModel diagram = target.getDiagramPanel().getDiagramModel();
        IDataTransform step = (IDataTransform) model.getJob().getTransformsList().get( 0 );
        // The pasted step's ID contains "$", unlike the work table's below, which must already be
        // in the store.
        assertTrue( ((com.ralnoro.etl.models.IObject) step).getID().contains( "$" ) );
        IDataObject table = step.getDataSources().get( 0 );
        IDataObject workTable = step.getDataTargets().get( 0 );
        // the table is referenced; the work table is new and saved
        assertEquals( CUSTOMERS, table.getID() );
        assertNotEquals( s_ids[4], workTable.getID() );
        assertFalse( workTable.getID().contains( "$" ) );
        assertNotNull( store().getObject( workTable.getID(), true ) );
        // Only the step and its two tables are nodes; the sticky note is kept apart in the notes
        // map.
        assertEquals( Set.of( step, table, workTable ), Set.copyOf( diagram.getNodes() ) );
        assertEquals( stepPoint, diagram.getPoint( (com.ralnoro.etl.models.IObject) step ) );
        assertEquals( List.of( new Point( 300, 300 ) ), List.copyOf( diagram.getNotes().values() ) );

        // one undo takes the paste back, notes included; the save before it cannot be undone; redo brings it back
        model.getUndoManager().undo();
        // Everything the paste added, nodes and notes, is gone after the single undo.
        assertEquals( List.of(), model.getJob().getTransformsList() );
        assertEquals( List.of(), diagram.getNodes() );
        assertEquals( Map.of(), diagram.getNotes() );
        assertFalse( model.getUndoManager().canUndo() );
        model.getUndoManager().redo();
        assertEquals( Set.of( step, table, workTable ), Set.copyOf( diagram.getNodes() ) );
        assertEquals( List.of( new Point( 300, 300 ) ), List.copyOf( diagram.getNotes().values() ) );
    }

    @Test
    void pastedWorkTableKeepsItsPointOnEveryPaste() throws Exception {
        DiagramTab source = new DiagramTab( new DesignTimeJobModel( MdFactory.getInstance(), s_ids[0] ) );
        DiagramModel diagram = source.getDiagramPanel().getDiagramModel();
        DesignTimeJobModel model = source.getDiagramPanel().getJobModel();
        Point workTablePoint = diagram.getPoint( model.getObject( s_ids[4] ) );
        // both steps and the work table that is the first's target and the second's source
        PFDObjectSelectionTest.select( source, diagram.getPoint( model.getObject( s_ids[2] ) ), diagram.getPoint( model.getObject( s_ids[3] ) ), workTablePoint );
        // Three rounds, each copying again from the same source and pasting into a fresh tab of
        // the target job, so a point that drifted on a later paste would fail with its round
        // number.
        for (int i = 0; i < 3; i++) {
            source.copy();
            DiagramTab target = new DiagramTab( new DesignTimeJobModel( MdFactory.getInstance(), s_ids[1] ) );
            paste( target );
            DiagramModel pasted = target.getDiagramPanel().getDiagramModel();
            // The work table is found by name; get() fails the test if the paste produced no
            // W_CUST table.
            IObject workTable = pasted.getNodes().stream().filter( n -> n instanceof ITable && "W_CUST".equals( ((ITable) n).getName() ) ).findFirst().get();
            assertEquals( workTablePoint, pasted.getPoint( workTable ), "paste " + i );
        }
    }

    @Test
    void pasteEnabledForSelectionAndClipboard() throws Exception {
        JobPasteAction action = action( m_manager, JobPasteAction.class );
        assertFalse( action.isEnabled() );

        // in a diagram: while the clipboard holds copied diagram objects, whatever the copy list
        CopyPasteUtil.setCopyList( List.of( TABLE ) );
        // The copy list holds TABLE here, yet the diagram case depends only on what the clipboard
        // holds.
        m_manager.setSelectionProvider( new DiagramTab( new DesignTimeJobModel( MdFactory.getInstance(), s_ids[1] ) ) );
        Toolkit.getDefaultToolkit().getSystemClipboard().setContents( new StringSelection( "text" ), null );
        assertFalse( action.isEnabled() );
        Toolkit.getDefaultToolkit().getSystemClipboard().setContents( new PFDCopyPaste( new PFDCopyPasteSerializer() ), null );
        assertTrue( action.isEnabled() );
        // offered in the diagram's context while its job is selected, and not for an empty selection
        IJob job = new DesignTimeJobModel( MdFactory.getInstance(), s_ids[1] ).getJob();
        assertTrue( action.isValidForContext( context( "DiagramTab", job ) ) );
        assertFalse( action.isValidForContext( context( "DiagramTab" ) ) );

        // elsewhere: while the copy list holds objects, for no selection, one folder or one category
        Object[][] selection = new Object[1][];
        // The provider reads selection[0] on every call, so the loop changes the selection without
        // setting a new provider.
        m_manager.setSelectionProvider( () -> selection[0] );
        String sEnabled = "";
        // Each selection is tried with an empty copy list and then with TABLE, adding two digits;
        // for example {} gives "01", and so do {REPORTS} and {"Data"}, while {TABLE} and two
        // folders give "00", making "0101010000".
        for (Object[] selected : new Object[][] { {}, { REPORTS }, { "Data" }, { TABLE }, { REPORTS, REPORTS } }) {
            selection[0] = selected;
            CopyPasteUtil.setCopyList( List.of() );
            sEnabled += action.isEnabled() ? "1" : "0";
            CopyPasteUtil.setCopyList( List.of( TABLE ) );
            sEnabled += action.isEnabled() ? "1" : "0";
        }
        assertEquals( "0101010000", sEnabled );
    }

    @Test
    void pastesCopyListIntoFolders() throws Exception {
        CopyPasteUtil.setCopyList( List.of( TABLE ) );
        paste( () -> new Object[] { REPORTS } );

        // The copy is taken as the first table among REPORTS's members.
        PhysicalTable copy = (PhysicalTable) tablesIn( REPORTS.getID() ).get( 0 );
        PhysicalTable original = (PhysicalTable) store().getObject( CUSTOMERS, true );
        assertNotEquals( CUSTOMERS, copy.getFQID() );
        assertEquals( "CUSTOMERS", copy.getName() );
        // the columns are copied with new IDs, the library is referenced, the original is unchanged
        assertEquals( 3, copy.getColumns().size() );
        assertTrue( ids( copy.getColumns() ).stream().noneMatch( ids( original.getColumns() )::contains ) );
        assertEquals( List.of( "R1234567.AL000001" ), ids( copy.getTablePackages() ) );
        assertEquals( 3, original.getColumns().size() );
        assertEquals( List.of( SHARED_DATA ), ids( original.getTrees() ) );

        // no selection: into the default folder; a transformations-tree category: the default folder, filed under it
        paste( () -> new Object[0] );
        // Two tables: the original CUSTOMERS and the copy just pasted there.
        assertEquals( 2, tablesIn( SHARED_DATA ).size() );
        TransformationsTree tree = new TransformationsTree( new String[] { "Data", "Access" } );
        tree.setSelectionRow( 1 );
        // Row 1 of the tree built from {"Data", "Access"} is selected.
        paste( tree );
        List<CMetadata> tables = tablesIn( SHARED_DATA );
        assertEquals( 3, tables.size() );
        // The newest table, the third in SHARED_DATA, carries the selected category "Access".
        assertEquals( "Access", MdFactory.getInstance().getOMIUtil().getMetadataSimple( "PhysicalTable", tables.get( 2 ).getFQID(), "Category" ) );
    }

    @Test
    void pastedJobHasStepsAndWorkTablesOfItsOwn() throws Exception {
        // A copy-list entry for the source job, so the folder paste copies a whole job.
        CopyPasteUtil.setCopyList( List.of( new SimpleObjectImpl( "Load customers", s_ids[0], "Job", "Job" ) ) );
        paste( () -> new Object[] { REPORTS } );

        // The copied job is the first member of REPORTS whose CMetadata type is "Job".
        CMetadata copy = (CMetadata) ((Tree) store().getObject( REPORTS.getID(), true )).getMembers( false ).stream()
            .filter( m -> "Job".equals( ((CMetadata) m).getCMetadataType() ) ).findFirst().get();
        List<ITransform> steps = new DesignTimeJobModel( MdFactory.getInstance(), copy.getFQID() ).getJob().getTransformsList();
        assertEquals( List.of( "Extract", "Summarize" ), steps.stream().map( ITransform::getName ).toList() );
        // Neither pasted step keeps the ID of a source step.
        assertTrue( steps.stream().noneMatch( step -> step.getID().equals( s_ids[2] ) || step.getID().equals( s_ids[3] ) ) );
        // the work table between them is the copy's own too
        IDataObject workTable = ((IDataTransform) steps.get( 0 )).getDataTargets().get( 0 );
        assertEquals( workTable, ((IDataTransform) steps.get( 1 )).getDataSources().get( 0 ) );
        assertNotEquals( s_ids[4], workTable.getID() );
    }

    /** An action context of the view type with the objects selected. */
    static WsActionContextInterface context( String sType, Object... selected ) {
        // Only the view type and the selected objects are provided; isValidForContext is checked
        // against both.
        return new WsActionContextInterface() {
            public Object[] getSelectedObjects() {
                return selected;
            }

            public String getType() {
                return sType;
            }
        };
    }

    /** The manager's action of that class, as the shell has it. */
    static <T> T action( AppActionsManager manager, Class<T> type ) {
        // Takes the first of the manager's actions that is an instance of the class; get() fails
        // when there is none.
        return Arrays.stream( manager.getActions() ).filter( type::isInstance ).map( type::cast ).findFirst().get();
    }

    private static MdObjectStore store() {
        // A new object store from the factory on each call; getObject with true is used to read
        // the saved objects.
        return MdFactory.getInstance().createObjectStore( null, "test" );
    }

    private static List<CMetadata> tablesIn( String sFolderID ) {
        // Keeps only the folder's PhysicalTable members, in the order getMembers returns them.
        return ((Tree) store().getObject( sFolderID, true )).getMembers( false ).stream().filter( m -> m instanceof PhysicalTable ).toList();
    }

    private static List<String> ids( List<?> objects ) {
        // Maps each object to its FQID, keeping the order, so the lists can be compared.
        return objects.stream().map( obj -> ((CMetadata) obj).getFQID() ).toList();
    }
}
