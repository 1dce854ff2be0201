package com.ralnoro.wadmin.jobeditor.diagram.shapes.impl;

import com.ralnoro.wadmin.jobeditor.diagram.shapes.IDiagramStickyNote;

import java.util.UUID;

/**
 * A sticky note holding its text. Each note has its own ID, so two notes with the same text
 * still write different XML.
 */
public class DiagramStickyNote implements IDiagramStickyNote
{
	/**
	 * A random ID per instance. A note read back from XML gets a new ID, since only the text is
	 * read.
	 */
	private final String m_sID = UUID.randomUUID().toString();
	private final String m_sText;

	/**
	 * Creates a note with the given text.
	 */
	public DiagramStickyNote(String sText)
	{
		m_sText = sText;
	}

	/**
	 * Returns the note's text.
	 */
	public String getText()
	{
		return m_sText;
	}

	/**
	 * Returns the note as a StickyNote element with its ID and text.
	 */
	public String writeToXML(Object context)
	{
		return "<StickyNote Id=\"" + m_sID + "\" Text=\"" + escape(m_sText) + "\"/>";
	}

	private static String escape(String s)
	{
		// & is replaced first so the later entities are not escaped again: "<" becomes &lt;, not
		// &amp;lt;. The newline is written as &#10; so the parser does not normalize it to a space
		// inside the attribute.
		return s.replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;").replace("\n", "&#10;");
	}
}
