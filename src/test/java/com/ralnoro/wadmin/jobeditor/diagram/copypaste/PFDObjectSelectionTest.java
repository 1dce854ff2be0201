/*
 * Tests copying job-diagram items to the system clipboard, pasting them into another job, and the
 * order in which the copy serializer keeps its items. Set-up adds two jobs to the repository once
 * through createJobs, which other tests can also call; select clicks diagram points to build a
 * selection. The copy test selects a step and a sticky note, copies them with PFDObjectSelection
 * and reads the serializer back from the clipboard to check each item's flags, the step's
 * location, the note and the metadata XML. The paste test copies Extract together with a step
 * naming Extract as its dependent, pastes into the empty job and expects only the second step
 * there.
 */
package com.ralnoro.wadmin.jobeditor.diagram.copypaste;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ralnoro.etl.models.IObject;
import com.ralnoro.etl.models.job.CopyPasteDependentItem;
import com.ralnoro.etl.models.job.ICopyPasteAdvanced;
import com.ralnoro.etl.models.job.ITransform;
import com.ralnoro.etl.models.job.impl.DesignTimeJobModel;
import com.ralnoro.etl.models.job.impl.TransformImpl;
import com.ralnoro.metadata.remote.MdFactory;
import com.ralnoro.metadata.remote.MdObjectStore;
import com.ralnoro.metadata.remote.Root;
import com.ralnoro.wadmin.jobeditor.diagram.DiagramModel;
import com.ralnoro.wadmin.jobeditor.diagram.DiagramTab;
import com.ralnoro.wadmin.jobeditor.diagram.shapes.IDiagramStickyNote;
import com.ralnoro.wadmin.jobeditor.diagram.shapes.impl.DiagramStickyNote;

import java.awt.Point;
import java.awt.Toolkit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Copy of job-diagram nodes, the paste's ignored dependents, and the copy's order.
 */
public class PFDObjectSelectionTest {

    /** IDs: job, empty job, steps Extract and Summarize, work table W_CUST. */
    static String[] s_ids;

    @BeforeAll
    static void loadRepository() throws Exception {
        MdFactory.getInstance().loadRepository( "src/test/resources/repository.xml" );
        s_ids = createJobs();
    }

    /**
     * Adds to the repository the job "Load customers" (Extract: CUSTOMERS to work table W_CUST,
     * Summarize: W_CUST to W_SUM) and an empty job; returns the IDs as s_ids lists them.
     */
    public static String[] createJobs() throws Exception {
        MdObjectStore store = MdFactory.getInstance().createObjectStore( null, "test" );
        // IDs are written with "R." and widened to "R1234567."; Extract reads table CUSTOMERS into
        // W_CUST, which Summarize reads into W_SUM.
        MdFactory.getInstance().getOMIUtil().populateStoreFromString( store, ("<Jobs><Job Id='R.$1' Name='Load customers'><Steps>"
            + "<TransformationStep Id='R.$3' Name='Extract' TransformRole='Extract'><ClassifierSources><PhysicalTable ObjectRef='R1234567.AT000001'/></ClassifierSources>"
            + "<ClassifierTargets><WorkTable Id='R.$5' Name='W_CUST'/></ClassifierTargets></TransformationStep>"
            + "<TransformationStep Id='R.$4' Name='Summarize' TransformRole='Summary'><ClassifierSources><WorkTable ObjectRef='R.$5'/></ClassifierSources>"
            + "<ClassifierTargets><WorkTable Id='R.$6' Name='W_SUM'/></ClassifierTargets></TransformationStep>"
            + "</Steps></Job><Job Id='R.$2' Name='Target job'/></Jobs>").replace( "R.", "R1234567." ), 1, false );
        List<Root> objects = new ArrayList<Root>();
        // Objects $1 to $5 give the order of s_ids: two jobs, the two steps and W_CUST; W_SUM is
        // not returned.
        for (int i = 1; i <= 5; i++) {
            objects.add( (Root) store.getObject( "R1234567.$" + i, false ) );
        }
        store.updateMetadataAll();
        // FQIDs are read after the save and become the IDs the tests open jobs and objects by.
        return objects.stream().map( Root::getFQID ).toArray( String[]::new );
    }

    /** Selects the nodes and notes at the points of the tab's diagram. */
    public static void select( DiagramTab tab, Point... points ) {
        for (Point pt : points) {
            // The click lands five pixels right and down of each given point, inside the shape
            // placed there.
            tab.getDiagramPanel().select( new Point( pt.x + 5, pt.y + 5 ), true );
        }
    }

    @Test
    void copyPutsSelectedNodesOnClipboard() throws Exception {
        DesignTimeJobModel model = new DesignTimeJobModel( MdFactory.getInstance(), s_ids[0] );
        DiagramTab tab = new DiagramTab( model );
        DiagramModel diagram = tab.getDiagramPanel().getDiagramModel();
        // The job's first transform is Extract, the step whose source and target the copy test
        // checks.
        Point stepPoint = diagram.getPoint( model.getJob().getTransformsList().get( 0 ) );
        diagram.addNote( new DiagramStickyNote( "Check totals" ), new Point( 300, 300 ) );
        select( tab, stepPoint, new Point( 300, 300 ) );

        // copyObjects puts its serializer on the system clipboard, where it is read back below.
        new PFDObjectSelection( null ).copyObjects( model, MdFactory.getInstance(), new CopyContainer( diagram, tab.getSelectedObjects() ) );

        PFDCopyPasteSerializer copy = (PFDCopyPasteSerializer) Toolkit.getDefaultToolkit().getSystemClipboard()
            .getContents( null ).getTransferData( PFDCopyPaste.PFDFlavor );
        // Maps each copied item's ID to "makeCopy,pfdItem".
        Map<String, String> items = copy.getCopiedObjects().keySet().stream()
            .collect( Collectors.toMap( CopyPasteDependentItem::getId, item -> item.isMakeCopy() + "," + item.isPfdItem() ) );
        // the step is a node to copy, its source table a reference, its work table to copy
        assertEquals( Map.of( s_ids[2], "true,true", "R1234567.AT000001", "false,false", s_ids[4], "true,false" ), items );
        assertEquals( stepPoint, copy.getObjectLocation( s_ids[2] ) );
        // The copy holds one note, so the first entry is it.
        Map.Entry<IDiagramStickyNote, Point> note = copy.getAdditionalObjects().entrySet().iterator().next();
        assertEquals( "Check totals", note.getKey().getText() );
        assertEquals( new Point( 300, 300 ), note.getValue() );
        assertTrue( copy.getMetadataXML().contains( "<TransformationStep Id=\"" + s_ids[2] + "\"" ) );
    }

    @Test
    void pasteSkipsIgnoredDependents() throws Exception {
        DesignTimeJobModel model = new DesignTimeJobModel( MdFactory.getInstance(), s_ids[0] );
        DiagramTab tab = new DiagramTab( model );
        DiagramModel diagram = tab.getDiagramPanel().getDiagramModel();
        ITransform extract = model.getJob().getTransformsList().get( 0 );
        // Summarize as a step naming Extract its dependent: both are copied, Extract is not recreated
        Root summarize = (Root) MdFactory.getInstance().createObjectStore( null, "test" ).getObject( s_ids[3], true );
        TransformImpl advanced = new AdvancedStep( model, summarize, extract );
        advanced.load( summarize );
        // Placed at a known point so select can click it together with Extract.
        diagram.addNode( advanced, new Point( 500, 40 ) );
        select( tab, diagram.getPoint( extract ), new Point( 500, 40 ) );
        PFDObjectSelection selection = new PFDObjectSelection( null );
        selection.copyObjects( model, MdFactory.getInstance(), new CopyContainer( diagram, tab.getSelectedObjects() ) );

        DesignTimeJobModel target = new DesignTimeJobModel( MdFactory.getInstance(), s_ids[1] );
        DiagramModel targetDiagram = new DiagramTab( target ).getDiagramPanel().getDiagramModel();
        selection.pasteObjects( targetDiagram, target, MdFactory.getInstance(), target.getJob(), true );

        List<ITransform> steps = target.getJob().getTransformsList();
        // Extract is listed as a dependent, so only Summarize is recreated in the empty job.
        assertEquals( 1, steps.size() );
        assertEquals( "Summarize", steps.get( 0 ).getName() );
    }

    /** A step naming an object the paste must not recreate. */
    static class AdvancedStep extends TransformImpl implements ICopyPasteAdvanced {
        private final IObject m_dependent;

        AdvancedStep( DesignTimeJobModel model, Root root, IObject dependent ) {
            super( model, root );
            m_dependent = dependent;
        }

        public List<CopyPasteDependentItem> getAdditionalCopyObjects() {
            return null;
        }

        public List<IObject> getDependentObjects() {
            // The one object the paste must skip.
            return List.of( m_dependent );
        }
    }

    @Test
    void copyKeepsItemsThatTie() throws Exception {
        PFDCopyPasteSerializer copy = new PFDCopyPasteSerializer();
        HashMap<CopyPasteDependentItem, Point> objects = new HashMap<CopyPasteDependentItem, Point>();
        // A and B share x 10, C and D have no point, E has x 30.
        Point[] points = { new Point( 10, 40 ), new Point( 10, 5 ), null, null, new Point( 30, 1 ) };
        for (int i = 0; i < points.length; i++) {
            String sID = "ABCDE".substring( i, i + 1 );
            // Each item's object reports only its one-letter ID.
            objects.put( new CopyPasteDependentItem( (IObject) () -> sID, false, true ), points[i] );
        }
        copy.setCopiedObjects( objects );
        // those without a point first, then by x; items that tie all stay
        List<String> ids = ids( copy );
        // C and D, without a point, come first in either order; A and B tie on x and both stay,
        // before E with the larger x.
        assertEquals( Set.of( "C", "D" ), Set.copyOf( ids.subList( 0, 2 ) ) );
        assertEquals( Set.of( "A", "B" ), Set.copyOf( ids.subList( 2, 4 ) ) );
        assertEquals( "E", ids.get( 4 ) );

        HashMap<IDiagramStickyNote, Point> notes = new HashMap<IDiagramStickyNote, Point>();
        notes.put( new DiagramStickyNote( "same" ), new Point( 7, 7 ) );
        notes.put( new DiagramStickyNote( "same" ), new Point( 7, 7 ) );
        copy.setAdditionalObjects( notes );
        // Two notes with the same text and point both stay, so notes are not merged by content.
        assertEquals( 2, copy.getAdditionalObjects().size() );
    }

    private static List<String> ids( PFDCopyPasteSerializer copy ) {
        // IDs in the order the copy's key set returns them, which the ordering checks rely on.
        return copy.getCopiedObjects().keySet().stream().map( CopyPasteDependentItem::getId ).toList();
    }
}
