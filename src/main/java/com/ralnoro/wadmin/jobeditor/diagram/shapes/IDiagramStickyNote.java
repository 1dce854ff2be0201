package com.ralnoro.wadmin.jobeditor.diagram.shapes;


/**
 * Interface IDiagramStickyNote.
 */
public interface IDiagramStickyNote {

    String writeToXML( Object p0 );
}
