package com.ralnoro.wadmin.jobeditor.diagram.shapes;

/**
 * A sticky note on a job diagram: free text that belongs to no model object.
 */
public interface IDiagramStickyNote
{
	/**
	 * Returns the note as XML, as {@link com.ralnoro.wadmin.jobeditor.diagram.shapes.impl.DiagramUtil#getObjectsFromXML}
	 * reads it back. The argument is a writing context; none is needed, so it may be null.
	 */
	String writeToXML(Object context);

	/**
	 * Returns the note's text.
	 */
	String getText();
}
