/* Stand-in for the metadata client library: the object store (unit of work). */
package com.ralnoro.metadata.remote;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/** The objects read into, created in and deleted from one unit of work, keyed by ID. */
final class MdStore implements MdObjectStore {

    final MdFactory m_factory;
    private final Map<String, CMetadata> m_objects = Collections.synchronizedMap( new LinkedHashMap<>() );
    final Set<String> m_deleted = new LinkedHashSet<>();
    private boolean m_goToServer = true;

    MdStore( MdFactory factory ) {
        m_factory = factory;
    }

    MdObject add( MdObject o ) {
        m_objects.put( o.m_id, (CMetadata) o.m_proxy );
        return o;
    }

    /** The object with this ID: the store's, else the repository's read into the store, else null. */
    Object read( String id ) {
        CMetadata o = m_objects.get( id );
        if (o != null)
            return o;
        MdFactory.Rec rec = m_factory.rec( id );
        return rec == null ? null : add( new MdObject( this, id, rec.m_type, rec ) ).m_proxy;
    }

    List<MdObject> objects() {
        List<MdObject> list = new ArrayList<>();
        for (Object o : m_objects.values().toArray())
            list.add( MdObject.of( o ) );
        return list;
    }

    void rekey( MdObject o, String id ) {
        m_objects.remove( o.m_id );
        o.m_id = id;
        add( o );
    }

    /** Takes the object out of the store and out of the associations of the store's objects. */
    private void forget( MdObject o ) {
        m_objects.remove( o.m_id );
        for (MdObject m : objects())
            for (AssociationList list : m.m_assocs.values())
                list.raw( o.m_proxy, false );
    }

    void delete( MdObject o ) {
        forget( o );
        m_deleted.add( o.m_id );
    }

    /** Reads objects in XML form into the store; one already there takes the XML's content. */
    void populate( Element container ) {
        Map<String, MdFactory.Rec> recs = new LinkedHashMap<>();
        OMIUtil.readObjects( container, recs );
        recs.forEach( ( id, rec ) -> {
            MdObject o = m_objects.containsKey( id ) ? MdObject.of( m_objects.get( id ) ) : add( new MdObject( this, id, rec.m_type, null ) );
            o.m_attrs.clear();
            o.m_attrs.putAll( rec.m_attrs );
            o.m_assocs.clear();
            o.m_recId = null;
            o.m_changed = true;
        } );
        recs.forEach( ( id, rec ) -> rec.m_assocs.forEach( ( name, ids ) -> {
            AssociationList list = MdObject.of( m_objects.get( id ) ).assoc( name );
            for (String ref : ids)
                if (read( ref ) != null)
                    list.raw( read( ref ), true );
        } ) );
    }

    public void dispose() {
        m_objects.clear();
        m_deleted.clear();
    }

    public Map<String, CMetadata> getDetailObjectMap() {
        return m_objects;
    }

    public CMetadata getObject( String id, boolean bGoToServer ) {
        return bGoToServer ? (CMetadata) read( id ) : m_objects.get( id );
    }

    public CMetadata getObject( String id ) {
        return getObject( id, m_goToServer );
    }

    public String createXMLforStore() {
        Document doc = OMIUtil.newDocument();
        StringBuilder sb = new StringBuilder();
        for (MdObject o : objects())
            sb.append( OMIUtil.write( o.toElement( doc ), false ) );
        return sb.toString();
    }

    public boolean isGoToServerForMetadata() {
        return m_goToServer;
    }

    public void setGoToServerForMetadata( boolean b ) {
        m_goToServer = b;
    }

    public void refreshObjectFromServer( CMetadata o, boolean b1, boolean b2 ) {
        MdObject m = MdObject.of( o );
        MdFactory.Rec rec = m_factory.rec( m.m_id );
        if (rec != null)
            m.load( rec );
    }

    public boolean isDeletedObject( String id ) {
        return m_deleted.contains( id );
    }

    public void deleteObjectFromStore( String id ) {
        MdObject o = MdObject.of( m_objects.get( id ) );
        if (o != null)
            delete( o );
    }

    public void removeObjectFromStore( PhysicalTable table, Object o ) {
        forget( MdObject.of( table ) );
    }

    public List getObjectsOfType( String type ) {
        List list = new ArrayList();
        for (String id : m_factory.idsOfType( type ))
            list.add( read( id ) );
        return list;
    }

    /** Stamps MetadataUpdated (and MetadataCreated on new objects) on what it writes, as the server does. */
    public void updateMetadataAll() throws MdException {
        String now = LocalDateTime.now().withNano( 0 ).toString();
        for (MdObject o : objects())
            if (o.isNew() || o.m_changed) {
                o.m_attrs.put( "MetadataUpdated", now );
                if (o.isNew())
                    o.m_attrs.put( "MetadataCreated", now );
            }
        m_factory.save( this );
    }
}
