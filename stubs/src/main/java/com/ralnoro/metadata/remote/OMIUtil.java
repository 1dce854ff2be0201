/* Stand-in for the metadata client library: the XML form of metadata objects and folder paths. */
package com.ralnoro.metadata.remote;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * The one XML form of metadata objects (repository file, store XML, copy and paste):
 * {@code <Type Id="fqid" Attr="value"><Assoc><Type ObjectRef="fqid"/></Assoc></Type>}. Inside an
 * association an object may also be defined in place (Id instead of ObjectRef); elements without
 * Id (CopyStore, PasteObjects...) only group objects.
 */
public class OMIUtil {

    OMIUtil() {
    }

    /** The attribute of the repository object of that type and ID; "" when unset, null when there is no such object. */
    public String getMetadataSimple( String type, String id, String attribute ) {
        MdFactory.Rec rec = MdFactory.getInstance().rec( id );
        return rec == null || !rec.m_type.equals( type ) ? null : rec.m_attrs.getOrDefault( attribute, "" );
    }

    /** Reads the XML's objects into the store; one already there takes the XML's content. */
    public void populateStoreFromString( MdObjectStore store, String xml, int p2, boolean p3 ) {
        ((MdStore) store).populate( parse( xml ) );
    }

    /** Returns the XML indented, one element per line. */
    public String formatXML( String xml ) {
        StringBuilder sb = new StringBuilder();
        for (Element e : children( parse( xml ) ))
            write( e, true, "", sb );
        return sb.toString();
    }

    /** The folder's path, e.g. /Shared Data/Reports, or with types /Shared Data(Folder)/Reports(Folder). */
    public String getObjectPath( MdObjectStore store, Tree tree, boolean bWithTypes ) throws MdException {
        LinkedList<String> names = new LinkedList<>();
        for (MdObject t = MdObject.of( tree ); t != null; t = MdObject.of( t.single( "ParentTree" ) )) {
            String type = t.attr( "PublicType" ).isEmpty() ? t.m_type : t.attr( "PublicType" );
            names.addFirst( t.attr( "Name" ) + (bWithTypes ? "(" + type + ")" : "") );
        }
        if (names.isEmpty())
            throw new MdException( "No folder given" );
        return "/" + String.join( "/", names );
    }

    static Document newDocument() {
        try {
            return DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
        } catch (Exception e) {
            throw new IllegalStateException( e );
        }
    }

    /** Parses XML text holding any number of elements; returns an element holding them. */
    static Element parse( String xml ) {
        try {
            String body = "<Objects>" + xml.replaceFirst( "^\\s*<\\?xml[^>]*\\?>", "" ) + "</Objects>";
            return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse( new InputSource( new StringReader( body ) ) ).getDocumentElement();
        } catch (Exception e) {
            throw new IllegalArgumentException( "Bad metadata XML: " + e.getMessage(), e );
        }
    }

    static List<Element> children( Element e ) {
        List<Element> list = new ArrayList<>();
        NodeList nodes = e.getChildNodes();
        for (int i = 0; i < nodes.getLength(); i++)
            if (nodes.item( i ).getNodeType() == Node.ELEMENT_NODE)
                list.add( (Element) nodes.item( i ) );
        return list;
    }

    /** Reads every object defined under the element into recs. */
    static void readObjects( Element container, Map<String, MdFactory.Rec> recs ) {
        for (Element e : children( container )) {
            if (e.hasAttribute( "Id" ))
                readObject( e, recs );
            else
                readObjects( e, recs );
        }
    }

    /** Reads the object the element defines (and those defined inside it) into recs; returns its ID. */
    static String readObject( Element e, Map<String, MdFactory.Rec> recs ) {
        MdFactory.Rec rec = new MdFactory.Rec( e.getTagName() );
        NamedNodeMap attrs = e.getAttributes();
        for (int i = 0; i < attrs.getLength(); i++)
            rec.m_attrs.put( ((Attr) attrs.item( i )).getName(), ((Attr) attrs.item( i )).getValue() );
        rec.m_attrs.remove( "Id" );
        for (Element assoc : children( e )) {
            List<String> ids = rec.list( assoc.getTagName() );
            for (Element m : children( assoc ))
                ids.add( m.hasAttribute( "ObjectRef" ) ? m.getAttribute( "ObjectRef" ) : readObject( m, recs ) );
        }
        recs.put( e.getAttribute( "Id" ), rec );
        return e.getAttribute( "Id" );
    }

    static String write( Element e, boolean bPretty ) {
        StringBuilder sb = new StringBuilder();
        write( e, bPretty, "", sb );
        return sb.toString();
    }

    private static void write( Element e, boolean bPretty, String indent, StringBuilder sb ) {
        sb.append( indent ).append( '<' ).append( e.getTagName() );
        List<Attr> attrs = new ArrayList<>();
        for (int i = 0; i < e.getAttributes().getLength(); i++)
            attrs.add( ((Attr) e.getAttributes().item( i )) );
        attrs.sort( ( a, b ) -> a.getName().equals( "Id" ) ? -1 : b.getName().equals( "Id" ) ? 1 : 0 );
        for (Attr a : attrs) {
            sb.append( ' ' ).append( a.getName() ).append( "=\"" );
            for (char c : a.getValue().toCharArray())
                sb.append( "&<>\"\n\r\t".indexOf( c ) >= 0 ? "&#" + (int) c + ";" : String.valueOf( c ) );
            sb.append( '"' );
        }
        List<Element> kids = children( e );
        sb.append( kids.isEmpty() ? "/>" : bPretty ? ">\n" : ">" );
        for (Element kid : kids)
            write( kid, bPretty, bPretty ? indent + "  " : "", sb );
        if (!kids.isEmpty())
            sb.append( indent ).append( "</" ).append( e.getTagName() ).append( '>' );
        sb.append( bPretty ? "\n" : "" );
    }
}
