package com.ralnoro.wadmin.jobeditor.diagram.copypaste;

import com.ralnoro.etl.models.IObject;
import com.ralnoro.etl.models.IPasteModify;
import com.ralnoro.etl.models.job.IJob;
import com.ralnoro.wadmin.jobeditor.diagram.shapes.IDiagramStickyNote;
import java.awt.Point;
import java.util.List;
import java.util.Map;

/**
 * PasteItemsContainer.
 */
public class PasteItemsContainer {

    public PasteItemsContainer( IJob p0 ) {
        throw new UnsupportedOperationException( "Job-diagram copy and paste, and paste into folders (J6-J8)" );
    }

    public void addPasteObject( IObject p0, Point p1 ) {
        throw new UnsupportedOperationException( "Job-diagram copy and paste, and paste into folders (J6-J8)" );
    }

    public void addNote( IDiagramStickyNote p0, Point p1 ) {
        throw new UnsupportedOperationException( "Job-diagram copy and paste, and paste into folders (J6-J8)" );
    }

    public void updateModelPoints( Map<String, Point> p0 ) {
        throw new UnsupportedOperationException( "Job-diagram copy and paste, and paste into folders (J6-J8)" );
    }

    public List<IPasteModify> getPasteModifiedDependent() {
        throw new UnsupportedOperationException( "Job-diagram copy and paste, and paste into folders (J6-J8)" );
    }

    public boolean hasItem( IObject p0 ) {
        throw new UnsupportedOperationException( "Job-diagram copy and paste, and paste into folders (J6-J8)" );
    }

    public void fireModelEventForPasteComplete() {
        throw new UnsupportedOperationException( "Job-diagram copy and paste, and paste into folders (J6-J8)" );
    }
}
