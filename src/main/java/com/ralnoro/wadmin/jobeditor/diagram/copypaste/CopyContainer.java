package com.ralnoro.wadmin.jobeditor.diagram.copypaste;

import com.ralnoro.etl.models.IPersistableObject;
import com.ralnoro.wadmin.jobeditor.diagram.shapes.IDiagramStickyNote;
import java.awt.Point;
import java.util.Map;

/**
 * CopyContainer.
 */
public class CopyContainer {

    public boolean isEmpty() {
        throw new UnsupportedOperationException( "Job-diagram copy and paste, and paste into folders (J6-J8)" );
    }

    public Map<IPersistableObject, Point> getCopyObjects() {
        throw new UnsupportedOperationException( "Job-diagram copy and paste, and paste into folders (J6-J8)" );
    }

    public Map<IDiagramStickyNote, Point> getAdditionalCopyObjects() {
        throw new UnsupportedOperationException( "Job-diagram copy and paste, and paste into folders (J6-J8)" );
    }
}
