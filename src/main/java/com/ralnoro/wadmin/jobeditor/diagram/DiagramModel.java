package com.ralnoro.wadmin.jobeditor.diagram;

import com.ralnoro.etl.models.IModelListener;
import com.ralnoro.etl.models.IObject;
import com.ralnoro.etl.models.job.IDataTransform;
import com.ralnoro.etl.models.job.ITransform;
import com.ralnoro.etl.models.job.impl.DesignTimeJobModel;
import com.ralnoro.wadmin.jobeditor.diagram.adapters.DiagramNodeAdapterFactory;
import com.ralnoro.wadmin.jobeditor.diagram.copypaste.PasteItemsContainer;
import com.ralnoro.wadmin.jobeditor.diagram.shapes.IDiagramStickyNote;

import java.awt.Point;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * The contents of a job's diagram: its nodes (the model objects the diagram shows) and its sticky
 * notes, each at a point. It follows the job model: an object added to the model becomes a node,
 * a removed one leaves, and a completed paste places what it pasted at the copied points. While
 * events are ignored it does not follow the model.
 */
public class DiagramModel implements IModelListener
{
	/**
	 * Layout grid. Transformation i sits in column 2i+1 and row i. Its sources sit in column 2i
	 * and its targets in column 2i+2, starting at row i. For example, transformation 1 is at (500,
	 * 100), and its first source is at (340, 100).
	 */
	private static final int STEP_X = 160;
	private static final int STEP_Y = 80;
	private static final int MARGIN = 20;

	private final List<IObject> m_nodes = new ArrayList<IObject>();
	// the last point of every node, kept after it leaves so that a redo puts it back there
	private final Map<IObject, Point> m_points = new HashMap<IObject, Point>();
	/**
	 * Insertion order is kept, so notes are painted and hit-tested in the order they were added.
	 */
	private final Map<IDiagramStickyNote, Point> m_notes = new LinkedHashMap<IDiagramStickyNote, Point>();
	private final List<ChangeListener> m_listeners = new ArrayList<ChangeListener>();
	private final DesignTimeJobModel m_model;
	private boolean m_ignoreEvents;

	/**
	 * Lays out the job's transformations in control order, each between its sources and targets,
	 * and starts following the model.
	 */
	public DiagramModel(DesignTimeJobModel model)
	{
		m_model = model;
		List transforms = model.getJob().getControlOrderedTransformsList();
		for (int i = 0; i < transforms.size(); i++)
		{
			ITransform transform = (ITransform) transforms.get(i);
			if (transform instanceof IDataTransform)
			{
				// A source or target already placed, such as the target of an earlier
				// transformation, keeps its first point.
				addColumn(((IDataTransform) transform).getDataSources(), 2 * i, i);
				addColumn(((IDataTransform) transform).getDataTargets(), 2 * i + 2, i);
			}
			// The j-th source or target of transformation i goes in row i+j, so each later one is
			// one STEP_Y lower.
			addNode(transform, new Point(MARGIN + (2 * i + 1) * STEP_X, MARGIN + i * STEP_Y));
		}
		// Registered only after the initial layout. From then on, model additions and removals
		// reach the diagram.
		model.addModelListener(this);
	}

	private void addColumn(List objects, int iColumn, int iRow)
	{
		for (int j = 0; j < objects.size(); j++)
		{
			if (!m_nodes.contains(objects.get(j)))
			{
				addNode((IObject) objects.get(j), new Point(MARGIN + iColumn * STEP_X, MARGIN + (iRow + j) * STEP_Y));
			}
		}
	}

	/**
	 * Returns the nodes in the order they were added.
	 */
	public List<IObject> getNodes()
	{
		// Returns a copy, so callers can iterate while nodes are added or removed.
		return new ArrayList<IObject>(m_nodes);
	}

	/**
	 * Returns the point of a node, or null when the object is not a node.
	 */
	public Point getPoint(IObject obj)
	{
		// m_points still holds the points of removed nodes, so membership is checked first.
		// Without the check, a removed object would report its old point.
		return m_nodes.contains(obj) ? m_points.get(obj) : null;
	}

	/**
	 * Returns the sticky notes with their points.
	 */
	public Map<IDiagramStickyNote, Point> getNotes()
	{
		return new LinkedHashMap<IDiagramStickyNote, Point>(m_notes);
	}

	/**
	 * Shows the object as a node at the point, or below the others when the point is null.
	 * Objects the diagram cannot show are ignored.
	 */
	public void addNode(IObject obj, Point pt)
	{
		// Objects the factory has no adapter for are dropped, and no change is fired.
		if (DiagramNodeAdapterFactory.getInstance().createAdapter(obj) != null)
		{
			// The point is copied, so later changes to the caller's Point do not move the node.
			// Adding an existing node again only moves it.
			m_points.put(obj, pt == null ? freePoint() : new Point(pt));
			// A node is listed only once.
			if (!m_nodes.contains(obj))
			{
				m_nodes.add(obj);
			}
			fireChanged();
		}
	}

	/**
	 * Puts the note at the point, or below the others when the point is null.
	 */
	public void addNote(IDiagramStickyNote note, Point pt)
	{
		m_notes.put(note, pt == null ? freePoint() : new Point(pt));
		fireChanged();
	}

	private Point freePoint()
	{
		// Starts one step above the margin, so an empty diagram yields y = 20. If the lowest node
		// or note is at y = 180, the free point is (20, 260).
		int y = MARGIN - STEP_Y;
		for (IObject obj : m_nodes)
		{
			// Only current nodes count. Points kept for removed objects are ignored.
			y = Math.max(y, m_points.get(obj).y);
		}
		for (Point pt : m_notes.values())
		{
			y = Math.max(y, pt.y);
		}
		return new Point(MARGIN, y + STEP_Y);
	}

	/**
	 * Returns true while the diagram does not follow the model's events.
	 */
	public boolean getIgnoreEvents()
	{
		return m_ignoreEvents;
	}

	/**
	 * Stops or resumes following the model's events.
	 */
	public void setIgnoreEvents(boolean ignore)
	{
		m_ignoreEvents = ignore;
	}

	/**
	 * Adds a listener told whenever a node or note is added, moved or removed.
	 */
	public void addChangeListener(ChangeListener listener)
	{
		m_listeners.add(listener);
	}

	private void fireChanged()
	{
		for (ChangeListener listener : m_listeners)
		{
			listener.stateChanged(new ChangeEvent(this));
		}
	}

	/**
	 * Shows an object added to the model, at its last point if it was a node before.
	 */
	public void objectAdded(IObject obj)
	{
		// A repeated add event does not move a node. With no earlier point, the null point places
		// the object below the others.
		if (!m_ignoreEvents && !m_nodes.contains(obj))
		{
			addNode(obj, m_points.get(obj));
		}
	}

	/**
	 * Removes the node of an object removed from the model.
	 */
	public void objectRemoved(IObject obj)
	{
		// remove returns false for an object that was never a node, so no change is fired for it.
		// Its last point stays in m_points.
		if (!m_ignoreEvents && m_nodes.remove(obj))
		{
			fireChanged();
		}
	}

	/**
	 * Other model events without data do not change the diagram.
	 */
	public void modelEvent(String sType)
	{
	}

	/**
	 * On a completed paste, puts the pasted objects at their points (one without a point, when not
	 * yet on the diagram, below the others) and adds the pasted notes, as an edit of the job model
	 * (so within the paste's compound undoable).
	 */
	public void modelEvent(String sType, Object data)
	{
		if (!m_ignoreEvents && PasteItemsContainer.PASTE_COMPLETE.equals(sType) && data instanceof PasteItemsContainer)
		{
			PasteItemsContainer paste = (PasteItemsContainer) data;
			for (Entry<IObject, Point> entry : paste.getItems().entrySet())
			{
				// An object without a point that is already a node keeps its place. An object with
				// a point is moved there.
				if (entry.getValue() != null || !m_nodes.contains(entry.getKey()))
				{
					addNode(entry.getKey(), entry.getValue());
				}
			}
			// getNotes returns a copy, so the setValue calls below change only this local map.
			final Map<IDiagramStickyNote, Point> notes = paste.getNotes();
			for (Entry<IDiagramStickyNote, Point> entry : notes.entrySet())
			{
				addNote(entry.getKey(), entry.getValue());
				// Records the point actually used, including the one freePoint chose for a null
				// point, so putting the notes back restores the same points.
				entry.setValue(m_notes.get(entry.getKey()));
			}
			if (!notes.isEmpty())
			{
				// One action removes exactly the pasted notes, and the other puts them back at the
				// points recorded above. Nodes are not recorded here because they follow the
				// model's add and remove events.
				m_model.recordEdit(() ->
				{
					m_notes.keySet().removeAll(notes.keySet());
					fireChanged();
				}, () ->
				{
					m_notes.putAll(notes);
					fireChanged();
				});
			}
		}
	}
}
