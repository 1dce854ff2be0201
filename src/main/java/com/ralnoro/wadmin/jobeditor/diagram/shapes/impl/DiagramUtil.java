package com.ralnoro.wadmin.jobeditor.diagram.shapes.impl;

import com.ralnoro.wadmin.jobeditor.diagram.shapes.IDiagramStickyNote;
import java.util.List;

/**
 * DiagramUtil.
 */
public class DiagramUtil {

    public static void getObjectsFromXML( String p0, List p1, List p2, List<IDiagramStickyNote> p3, Object p4 ) {
        throw new UnsupportedOperationException( "Job-diagram copy and paste, and paste into folders (J6-J8)" );
    }
}
