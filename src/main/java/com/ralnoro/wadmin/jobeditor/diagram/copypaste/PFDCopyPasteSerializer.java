/*
 * Holds the clipboard payload for a diagram copy: the copied items with their diagram points,
 * sticky notes kept as XML text with their points, the copied store's metadata XML, and a list of
 * IDs marked as ignored. Copying fills it through the add and set methods, and pasting reads it
 * back. The two getters that return maps sort their entries by a point coordinate picked by the
 * orientation flag, so setIsOrientationVertical has to be called before them.
 */
package com.ralnoro.wadmin.jobeditor.diagram.copypaste;

import com.ralnoro.etl.models.job.CopyPasteDependentItem;
import com.ralnoro.wadmin.jobeditor.diagram.shapes.IDiagramStickyNote;
import com.ralnoro.wadmin.jobeditor.diagram.shapes.impl.DiagramUtil;

import java.awt.Point;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.TreeMap;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

public class PFDCopyPasteSerializer implements Serializable
{
	private static final long serialVersionUID = -5967147247724518532L;
	/**
	 * Keys are the copied items and values their diagram points; an item recorded without a point
	 * has a null value.
	 */
	private HashMap<CopyPasteDependentItem, Point> copiedObjects = new HashMap<CopyPasteDependentItem, Point>();
	/**
	 * Keyed by each note's XML text, so notes with identical XML collapse into one entry; the text
	 * is turned back into notes only when read.
	 */
	private HashMap<String, Point> additionalObjs;
	private String metadataXML;

	private boolean _vertical;
	private ArrayList<String> ignoreObjects;

	public PFDCopyPasteSerializer()
	{
		// Defaults to vertical, so sorting uses x until setIsOrientationVertical says otherwise.
		_vertical = true;
		additionalObjs = new HashMap<String, Point>();
		ignoreObjects = new ArrayList<String>();
	}

	public void setMetadataXML(String xml)
	{
		metadataXML = xml;
	}

	public String getMetadataXML()
	{
		return metadataXML;
	}

	public void setCopiedObjects(HashMap<CopyPasteDependentItem, Point> objs)
	{
		// Entries are added to those already held; nothing is cleared first.
		for (Entry<CopyPasteDependentItem, Point> entry : objs.entrySet())
		{
			addCopyObject(entry.getKey(), entry.getValue());
		}
	}

	public void addIgnoreObject(String id)
	{
		ignoreObjects.add(id);
	}

	public boolean isIgnoreObject(String id)
	{
		return ignoreObjects.contains(id);
	}

	public CopyPasteDependentItem getObjectCopied(String id)
	{
		// Linear scan that returns the first key whose ID matches; when one ID is held more than
		// once, the hash map's iteration order decides which entry is returned.
		for (Entry<CopyPasteDependentItem, Point> item : copiedObjects.entrySet())
		{
			if (item.getKey().getId().equals(id))
			{
				return item.getKey();
			}
		}
		return null;
	}

	@SuppressWarnings("unchecked")
	public Map<CopyPasteDependentItem, Point> getCopiedObjects()
	{
		// The TreeMap orders keys by their point's x (vertical) or y coordinate; items that tie
		// keep the map's order, so none is lost.
		ValueComparator comparator = new ValueComparator(copiedObjects);
		Map<CopyPasteDependentItem, Point> sortedMap = new TreeMap(comparator);
		sortedMap.putAll(copiedObjects);
		return sortedMap;
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	private Map<IDiagramStickyNote, Point> getNotes() throws SAXException, IOException, ParserConfigurationException
	{
		Map<IDiagramStickyNote, Point> result = new HashMap<IDiagramStickyNote, Point>();
		for (Entry<String, Point> note : additionalObjs.entrySet())
		{
			List<IDiagramStickyNote> notes = new ArrayList<IDiagramStickyNote>();
			// Only the notes list is kept; each XML text yields at most one note, the first one
			// parsed, and text that parses to no note is dropped.
			DiagramUtil.getObjectsFromXML(note.getKey(), new ArrayList(), new ArrayList(), notes, null);
			if (!notes.isEmpty())
			{
				result.put(notes.get(0), note.getValue());
			}
		}
		return result;
	}

	@SuppressWarnings("unchecked")
	public Map<IDiagramStickyNote, Point> getAdditionalObjects() throws SAXException, IOException, ParserConfigurationException
	{
		// Notes are parsed again from their XML on every call, then sorted the same way as
		// getCopiedObjects.
		Map notes = getNotes();
		ValueComparator comparator = new ValueComparator(notes);
		Map<IDiagramStickyNote, Point> sortedMap = new TreeMap(comparator);
		sortedMap.putAll(notes);
		return sortedMap;
	}

	public void setAdditionalObjects(HashMap<IDiagramStickyNote, Point> objs)
	{
		for (Entry<IDiagramStickyNote, Point> entry : objs.entrySet())
		{
			addAdditionalObject(entry.getKey(), entry.getValue());
		}
	}

	public void addAdditionalObject(IDiagramStickyNote obj, Point point)
	{
		// Stores the note's XML rather than the note itself; a note added again with the same XML
		// replaces the earlier point.
		additionalObjs.put(obj.writeToXML(null), point);
	}

	/**
	 * The point of the copied item with that ID that has one (an object copied as a node and as a
	 * step's source or target is held once with its point and again without); null when none has.
	 */
	public Point getObjectLocation(String id)
	{
		for (Entry<CopyPasteDependentItem, Point> item : copiedObjects.entrySet())
		{
			if (item.getKey().getId().equals(id) && item.getValue() != null)
			{
				return item.getValue();
			}
		}
		return null;
	}

	public void addCopyObject(CopyPasteDependentItem item, Point point)
	{
		copiedObjects.put(item, point);
	}

	public void setIsOrientationVertical(boolean vertical)
	{
		this._vertical = vertical;
	}

	@SuppressWarnings("rawtypes")
	class ValueComparator implements Comparator
	{
		Map base;
		List order;

		public ValueComparator(Map base)
		{
			this.base = base;
			// Example of a tie: two items both at x 40 whose positions in this list are 2 and 5
			// compare as 2 - 5 = -3, so the first one sorts ahead.
			this.order = new ArrayList(base.keySet());
		}

		public int compare(Object a, Object b)
		{
			Point aP = (Point) base.get(a);
			Point bP = (Point) base.get(b);

			// Items without a point sort ahead of every positioned item; ties between different
			// items are broken by their order in the base map.
			if (aP == null && bP == null)
			{
				return order.indexOf(a) - order.indexOf(b);
			}
			if (bP == null)
			{
				return 1;
			}
			else if (aP == null)
			{
				return -1;
			}
			else
			{
				// Example with vertical true: points (40,10) and (25,90) compare 40 against 25, so
				// the second sorts first; with vertical false, 10 against 90 puts the first one
				// first.
				int aC = _vertical ? aP.x : aP.y;
				int bC = _vertical ? bP.x : bP.y;
				if (aC < bC)
				{
					return -1;
				}
				else if (aC == bC)
				{
					return order.indexOf(a) - order.indexOf(b);
				}
				else
				{
					return 1;
				}
			}
		}
	}
}
