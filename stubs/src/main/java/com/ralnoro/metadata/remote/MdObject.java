/* Stand-in for the metadata client library: the one implementation of every metadata type. */
package com.ralnoro.metadata.remote;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * A metadata object of a store behind a proxy implementing the interface named by its type (Root
 * when there is none). getX()/setX(v) read and write attribute X, converted by the method's type;
 * a getter returning a list reads association X; a getter or setter of a metadata type reads or
 * sets the single object of association X. Associations are read from the repository on first use.
 */
final class MdObject implements InvocationHandler {

    /** Association ends {type, name, type, name} kept in step; "*" is any type; the first match wins. */
    private static final String[][] INVERSES = {
        { "Index", "Columns", "Column", "Indexes" }, { "UniqueKey", "ForeignKeys", "ForeignKey", "PartnerUniqueKey" },
        { "*", "Columns", "Column", "Table" }, { "*", "UniqueKeys", "UniqueKey", "Table" },
        { "*", "ForeignKeys", "ForeignKey", "Table" }, { "*", "Indexes", "Index", "OwningPhysicalTable" },
        { "ForeignKey", "KeyAssociations", "KeyAssociation", "OwningForeignKey" }, { "Tree", "SubTrees", "Tree", "ParentTree" },
        { "*", "Members", "*", "Trees" }, { "*", "UsingPackages", "*", "UsedByPackages" },
        { "*", "UsingComponents", "*", "UsedByComponents" } };

    final MdStore m_store;
    final String m_type;
    final Object m_proxy;
    String m_id;
    /** The ID of the repository record holding the associations not read yet; null when none. */
    String m_recId;
    boolean m_changed;
    final Map<String, String> m_attrs = new LinkedHashMap<>();
    final Map<String, AssociationList> m_assocs = new LinkedHashMap<>();

    MdObject( MdStore store, String id, String type, MdFactory.Rec rec ) {
        m_store = store;
        m_id = id;
        m_type = type;
        Class c;
        try {
            c = Class.forName( Root.class.getPackageName() + "." + type );
        } catch (ClassNotFoundException e) {
            c = Root.class;
        }
        m_proxy = Proxy.newProxyInstance( Root.class.getClassLoader(), new Class[] { c.isInterface() && Root.class.isAssignableFrom( c ) ? c : Root.class }, this );
        if (rec != null)
            load( rec );
    }

    /** The object behind a proxy, or null. */
    static MdObject of( Object proxy ) {
        return proxy != null && Proxy.isProxyClass( proxy.getClass() ) && Proxy.getInvocationHandler( proxy ) instanceof MdObject
            ? (MdObject) Proxy.getInvocationHandler( proxy ) : null;
    }

    /** The other end's name of association name of an object of the type, or null. */
    static String inverse( String type, String name ) {
        for (String[] p : INVERSES) {
            if (p[1].equals( name ) && (p[0].equals( "*" ) || p[0].equals( type )))
                return p[3];
            if (p[3].equals( name ) && (p[2].equals( "*" ) || p[2].equals( type )))
                return p[1];
        }
        return null;
    }

    /** Takes the repository record's content. */
    void load( MdFactory.Rec rec ) {
        m_attrs.clear();
        m_attrs.putAll( rec.m_attrs );
        m_assocs.clear();
        m_recId = m_id;
        m_changed = false;
    }

    boolean isNew() {
        return m_id.indexOf( '$' ) >= 0;
    }

    String attr( String name ) {
        return m_attrs.getOrDefault( name, "" );
    }

    AssociationList assoc( String name ) {
        AssociationList list = m_assocs.get( name );
        if (list == null) {
            m_assocs.put( name, list = new AssociationList( this, name ) );
            MdFactory.Rec rec = m_recId == null ? null : m_store.m_factory.rec( m_recId );
            for (String id : rec == null ? List.<String>of() : List.copyOf( rec.m_assocs.getOrDefault( name, List.of() ) )) {
                Object o = m_store.read( id );
                if (o != null)
                    list.raw( o, true );
            }
        }
        return list;
    }

    Object single( String name ) {
        AssociationList list = assoc( name );
        return list.isEmpty() ? null : list.get( 0 );
    }

    /** Called after a change of association name: links or unlinks the other end. */
    void linked( String name, Object o, boolean bAdd ) {
        m_changed = true;
        MdObject other = of( o );
        String inv = inverse( m_type, name );
        if (other != null && inv != null) {
            other.assoc( inv ).raw( m_proxy, bAdd );
            other.m_changed = true;
        }
    }

    /** The XML form (associations read first): attributes, and each non-empty association as an element of ObjectRefs. */
    Element toElement( Document doc ) {
        MdFactory.Rec rec = m_recId == null ? null : m_store.m_factory.rec( m_recId );
        for (String name : rec == null ? Set.<String>of() : rec.m_assocs.keySet())
            assoc( name );
        Element e = doc.createElement( m_type );
        e.setAttribute( "Id", m_id );
        m_attrs.forEach( e::setAttribute );
        m_assocs.forEach( ( name, list ) -> {
            Element a = list.isEmpty() ? null : (Element) e.appendChild( doc.createElement( name ) );
            for (Object o : list.toArray())
                ((Element) a.appendChild( doc.createElement( of( o ).m_type ) )).setAttribute( "ObjectRef", of( o ).m_id );
        } );
        return e;
    }

    public Object invoke( Object proxy, Method method, Object[] args ) throws Throwable {
        String n = method.getName();
        Class r = method.getReturnType();
        switch (n) {
            case "equals": return proxy == args[0];
            case "hashCode": return System.identityHashCode( proxy );
            case "toString": return m_type + "[" + m_id + "]";
            case "getFQID": return m_id;
            case "setFQID": m_store.rekey( this, (String) args[0] ); return null;
            case "isNewObject": return isNew();
            case "getCMetadataType": return m_type;
            case "createObjectXML": return OMIUtil.write( of( args[0] ).toElement( OMIUtil.newDocument() ), (Boolean) args[1] );
            case "updateMetadataAll": m_store.updateMetadataAll(); return null;
            case "delete": m_store.delete( this ); return null;
            case "addElementToChangeList": of( args[0] ).m_changed = true; return null;
            case "getObjectStore": return m_store;
            case "getRepositoryID": return m_id.substring( 0, Math.max( 0, m_id.indexOf( '.' ) ) );
            case "getMembers":
                List members = new ArrayList( assoc( "Members" ) );
                if ((Boolean) args[0])
                    members.addAll( assoc( "SubTrees" ) );
                return members;
            default:
        }
        String name = n.substring( 3 );
        if (n.startsWith( "get" ) && args == null) {
            String v = m_attrs.get( name );
            if (r != Object.class && r.isAssignableFrom( AssociationList.class ))
                return assoc( name );
            if (CMetadata.class.isAssignableFrom( r ))
                return single( name );
            if (r == int.class || r == double.class) {
                double d = v == null || v.isEmpty() ? 0 : Double.parseDouble( v );
                return r == int.class ? (Object) (int) d : (Object) d;
            }
            return r == boolean.class ? ("1".equals( v ) || "true".equalsIgnoreCase( v )) : v == null ? "" : v;
        }
        if (!n.startsWith( "set" ) || args.length != 1)
            throw new UnsupportedOperationException( m_type + "." + n );
        if (CMetadata.class.isAssignableFrom( method.getParameterTypes()[0] )) {
            AssociationList list = assoc( name );
            for (Object old : list.toArray())
                list.removeElement( old );
            if (args[0] != null)
                list.add( args[0] );
        } else if (args[0] == null) {
            m_attrs.remove( name );
        } else {
            m_attrs.put( name, String.valueOf( args[0] ) );
        }
        m_changed = true;
        return null;
    }
}
