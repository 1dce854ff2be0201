package com.ralnoro.wadmin.jobeditor.diagram.copypaste;

import com.ralnoro.etl.models.IModelListener;
import com.ralnoro.etl.models.IObject;
import com.ralnoro.etl.models.IPasteModify;
import com.ralnoro.etl.models.impl.BaseModel;
import com.ralnoro.etl.models.job.IJob;
import com.ralnoro.wadmin.jobeditor.diagram.adapters.DiagramNodeAdapterFactory;
import com.ralnoro.wadmin.jobeditor.diagram.shapes.IDiagramStickyNote;

import java.awt.Point;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

/**
 * What a paste into a job adds: while registered on the job's model it collects every added object
 * the diagram can show, together with the pasted objects and notes and their points. When the paste
 * is complete it tells the model's listeners, with itself as the event's data.
 */
public class PasteItemsContainer implements IModelListener
{
	/** The type of the model event fired when a paste is complete; its data is the container. */
	public static final String PASTE_COMPLETE = "PasteComplete";

	private final IJob m_job;
	/**
	 * Insertion order is kept, so the diagram places items in paste order. A null point means the
	 * diagram puts the item below the others.
	 */
	private final Map<IObject, Point> m_items = new LinkedHashMap<IObject, Point>();
	private final Map<IDiagramStickyNote, Point> m_notes = new LinkedHashMap<IDiagramStickyNote, Point>();

	/**
	 * Creates the container of a paste into the job.
	 */
	public PasteItemsContainer(IJob job)
	{
		// The job whose model receives the completion event.
		m_job = job;
	}

	/**
	 * Adds a pasted object at the point (null: no point).
	 */
	public void addPasteObject(IObject obj, Point pt)
	{
		// Adding an object again replaces its point.
		m_items.put(obj, pt);
	}

	/**
	 * Adds a pasted note at the point.
	 */
	public void addNote(IDiagramStickyNote note, Point pt)
	{
		m_notes.put(note, pt);
	}

	/**
	 * Moves the collected objects whose IDs the map holds to the points it gives.
	 */
	public void updateModelPoints(Map<String, Point> points)
	{
		for (Entry<IObject, Point> entry : m_items.entrySet())
		{
			// Only objects whose ID the map holds are moved. Others keep their point, or null.
			// Setting an entry's value is not a structural change, so it is allowed during the
			// iteration.
			if (points.containsKey(entry.getKey().getID()))
			{
				entry.setValue(points.get(entry.getKey().getID()));
			}
		}
	}

	/**
	 * Returns the collected objects that bring further objects along when pasted.
	 */
	public List<IPasteModify> getPasteModifiedDependent()
	{
		List<IPasteModify> list = new ArrayList<IPasteModify>();
		for (IObject obj : m_items.keySet())
		{
			if (obj instanceof IPasteModify)
			{
				list.add((IPasteModify) obj);
			}
		}
		return list;
	}

	/**
	 * Returns true when the object has been collected.
	 */
	public boolean hasItem(IObject obj)
	{
		return m_items.containsKey(obj);
	}

	/**
	 * Returns the collected objects with their points (null: none).
	 */
	public Map<IObject, Point> getItems()
	{
		// Returns a copy, so listeners can iterate while the container still changes.
		return new LinkedHashMap<IObject, Point>(m_items);
	}

	/**
	 * Returns the pasted notes with their points.
	 */
	public Map<IDiagramStickyNote, Point> getNotes()
	{
		return new LinkedHashMap<IDiagramStickyNote, Point>(m_notes);
	}

	/**
	 * Tells the listeners of the job's model that the paste is complete.
	 */
	public void fireModelEventForPasteComplete()
	{
		((BaseModel) m_job.getModel()).fireModelEvent(PASTE_COMPLETE, this);
	}

	/**
	 * Collects an object the paste added, when the diagram can show it.
	 */
	public void objectAdded(IObject obj)
	{
		// An object already collected, for example through addPasteObject, keeps its point.
		// Objects the diagram cannot show are not collected.
		if (!m_items.containsKey(obj) && DiagramNodeAdapterFactory.getInstance().createAdapter(obj) != null)
		{
			m_items.put(obj, null);
		}
	}

	/**
	 * Forgets an object the paste removed again.
	 */
	public void objectRemoved(IObject obj)
	{
		// Also drops a point given by addPasteObject.
		m_items.remove(obj);
	}

	/**
	 * Other events do not concern the paste.
	 */
	public void modelEvent(String sType)
	{
	}
}
