package com.ralnoro.wadmin.jobeditor.diagram.copypaste;

import com.ralnoro.etl.models.IObject;
import com.ralnoro.etl.models.IPersistableObject;
import com.ralnoro.wadmin.jobeditor.diagram.DiagramModel;
import com.ralnoro.wadmin.jobeditor.diagram.shapes.IDiagramStickyNote;

import java.awt.Point;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * What a copy in the job editor takes: the selected nodes and the selected sticky notes, each with
 * its point on the diagram.
 */
public class CopyContainer
{
	/**
	 * Insertion order is kept, so items are copied in selection order.
	 */
	private final Map<IPersistableObject, Point> m_objects = new LinkedHashMap<IPersistableObject, Point>();
	private final Map<IDiagramStickyNote, Point> m_notes = new LinkedHashMap<IDiagramStickyNote, Point>();

	/**
	 * Gathers the selected objects that are nodes or notes of the diagram; anything else selected
	 * is not copied.
	 */
	public CopyContainer(DiagramModel diagram, Object[] aSelected)
	{
		// getNotes returns a copy, so it is fetched once for all the lookups.
		Map<IDiagramStickyNote, Point> notes = diagram.getNotes();
		for (Object obj : aSelected)
		{
			// An object that is not a node, or a note not on the diagram, gets no point and is
			// skipped.
			Point pt = obj instanceof IObject ? diagram.getPoint((IObject) obj) : notes.get(obj);
			// An IObject with a point that is not an IPersistableObject is not copied.
			if (pt != null && obj instanceof IPersistableObject)
			{
				m_objects.put((IPersistableObject) obj, pt);
			}
			else if (pt != null && obj instanceof IDiagramStickyNote)
			{
				m_notes.put((IDiagramStickyNote) obj, pt);
			}
		}
	}

	/**
	 * Returns true when nothing is to be copied.
	 */
	public boolean isEmpty()
	{
		return m_objects.isEmpty() && m_notes.isEmpty();
	}

	/**
	 * Returns the copied nodes with their points.
	 */
	public Map<IPersistableObject, Point> getCopyObjects()
	{
		// Returns the map itself, so changes made by the caller change the container.
		return m_objects;
	}

	/**
	 * Returns the copied notes with their points.
	 */
	public Map<IDiagramStickyNote, Point> getAdditionalCopyObjects()
	{
		return m_notes;
	}
}
