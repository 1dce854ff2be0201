package com.ralnoro.wadmin.jobeditor.diagram.shapes.impl;

import com.ralnoro.wadmin.jobeditor.diagram.shapes.IDiagramStickyNote;

import java.io.IOException;
import java.io.StringReader;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Reads diagram shapes back from the XML they wrote.
 */
public class DiagramUtil
{
	/**
	 * Parses the XML and adds a new note for each StickyNote element to the notes list. Nodes and
	 * links are not written as XML in this editor, so their lists receive nothing; the context
	 * may be null.
	 */
	public static void getObjectsFromXML(String sXML, List nodes, List links, List<IDiagramStickyNote> notes, Object context)
		throws SAXException, IOException, ParserConfigurationException
	{
		// wrapped so that one element or several written side by side both parse
		Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder()
			.parse(new InputSource(new StringReader("<Shapes>" + sXML + "</Shapes>"))).getDocumentElement();
		// Finds StickyNote elements at any depth, in document order.
		NodeList list = root.getElementsByTagName("StickyNote");
		for (int i = 0; i < list.getLength(); i++)
		{
			// The parser decodes the entities written by DiagramStickyNote, so the text
			// round-trips. A missing Text attribute gives an empty string.
			notes.add(new DiagramStickyNote(((Element) list.item(i)).getAttribute("Text")));
		}
	}
}
