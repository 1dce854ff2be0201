/* Stand-in for the metadata server and its client library: the JVM's one in-memory repository and its stores. */
package com.ralnoro.metadata.remote;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

import org.w3c.dom.Element;

/**
 * The repository of this JVM, objects by FQID &lt;repository id&gt;.&lt;8 characters&gt;, and the factory
 * of the stores working on it. At first use it loads the file named by the system property
 * wadmin.repository, if set; else it is empty.
 */
public class MdFactory {

    /** A repository record: type, attributes and the IDs of each association. */
    static final class Rec {
        final String m_type;
        final Map<String, String> m_attrs = new LinkedHashMap<>();
        final Map<String, List<String>> m_assocs = new LinkedHashMap<>();

        Rec( String type ) {
            m_type = type;
        }

        List<String> list( String name ) {
            return m_assocs.computeIfAbsent( name, n -> new ArrayList<>() );
        }
    }

    private static MdFactory s_instance;
    private static final AtomicInteger s_newObjects = new AtomicInteger();

    private String m_repositoryId = String.format( "R%07X", new Random().nextInt( 0x10000000 ) );
    private String m_repositoryName = "";
    private final Map<String, Rec> m_recs = new LinkedHashMap<>();
    private int m_lastId;
    private final OMIUtil m_omiUtil = new OMIUtil();

    private MdFactory() {
    }

    /** Returns the factory of this JVM. */
    public static synchronized MdFactory getInstance() {
        if (s_instance == null) {
            s_instance = new MdFactory();
            if (System.getProperty( "wadmin.repository" ) != null)
                s_instance.loadRepository( System.getProperty( "wadmin.repository" ) );
        }
        return s_instance;
    }

    /** Replaces the repository with the file's: a Repository element (Id A0000001.&lt;repository id&gt;, Name) holding objects in XML form. */
    public synchronized void loadRepository( String path ) {
        Element root;
        try {
            root = OMIUtil.children( OMIUtil.parse( Files.readString( Path.of( path ) ) ) ).get( 0 );
        } catch (IOException e) {
            throw new UncheckedIOException( e );
        }
        m_repositoryId = root.getAttribute( "Id" ).substring( root.getAttribute( "Id" ).indexOf( '.' ) + 1 );
        m_repositoryName = root.getAttribute( "Name" );
        m_recs.clear();
        m_lastId = 0;
        OMIUtil.readObjects( root, m_recs );
        m_recs.forEach( ( id, rec ) -> link( id, null, rec ) );
    }

    /** The repository object, FQID A0000001.&lt;repository id&gt;. */
    public CMetadata getDefaultRepository() {
        MdStore store = new MdStore( this );
        MdObject repos = store.add( new MdObject( store, "A0000001." + m_repositoryId, "Repository", null ) );
        repos.m_attrs.put( "Name", m_repositoryName );
        return (CMetadata) repos.m_proxy;
    }

    /** Returns the XML and path utility. */
    public OMIUtil getOMIUtil() {
        return m_omiUtil;
    }

    /** Returns a new, empty object store. */
    public MdObjectStore createObjectStore( Object p0, String name ) {
        return new MdStore( this );
    }

    /** Creates an object of the type, named name, in the store; its ID holds a '$' until written. An empty repository ID means this one. */
    public Root createComplexMetadataObject( MdObjectStore store, String name, String type, String repositoryId ) throws RemoteException {
        String repos = repositoryId == null || repositoryId.isEmpty() ? m_repositoryId : repositoryId;
        MdObject o = ((MdStore) store).add( new MdObject( (MdStore) store, repos + ".$" + s_newObjects.incrementAndGet(), type, null ) );
        o.m_attrs.put( "Name", name );
        return (Root) o.m_proxy;
    }

    synchronized Rec rec( String id ) {
        return m_recs.get( id );
    }

    synchronized List<String> idsOfType( String type ) {
        return m_recs.keySet().stream().filter( id -> m_recs.get( id ).m_type.equals( type ) ).toList();
    }

    /** Applies the store's deletions and writes its new and changed objects, new ones under real IDs. */
    synchronized void save( MdStore store ) {
        for (String id : store.m_deleted)
            if (m_recs.remove( id ) != null)
                for (Rec rec : m_recs.values())
                    rec.m_assocs.values().forEach( ids -> ids.remove( id ) );
        List<MdObject> dirty = new ArrayList<>();
        for (MdObject o : store.objects())
            if (o.isNew() || o.m_changed)
                dirty.add( o );
        for (MdObject o : dirty) {
            String id = o.m_id;
            while (id.indexOf( '$' ) >= 0 || m_recs.containsKey( id ) && o.isNew())
                id = m_repositoryId + "." + String.format( "A%07X", ++m_lastId );
            if (o.isNew())
                store.rekey( o, id );
        }
        Map<String, Rec> recs = new LinkedHashMap<>();
        for (MdObject o : dirty) {
            Rec rec = recs.get( OMIUtil.readObject( o.toElement( OMIUtil.newDocument() ), recs ) );
            link( o.m_id, m_recs.put( o.m_id, rec ), rec );
            o.m_recId = o.m_id;
            o.m_changed = false;
        }
    }

    /** Keeps the other ends of the record's associations in step with its change from old to rec. */
    private void link( String id, Rec old, Rec rec ) {
        Set<String> names = union( rec.m_assocs.keySet(), old == null ? Set.of() : old.m_assocs.keySet() );
        for (String name : names) {
            String inv = MdObject.inverse( rec.m_type, name );
            List<String> before = old == null ? List.of() : old.list( name );
            List<String> after = rec.list( name );
            for (String other : inv == null ? Set.<String>of() : union( before, after )) {
                List<String> ids = m_recs.containsKey( other ) ? m_recs.get( other ).list( inv ) : new ArrayList<>();
                if (!after.contains( other ))
                    ids.remove( id );
                else if (!ids.contains( id ))
                    ids.add( id );
            }
        }
    }

    private static Set<String> union( Collection<String> a, Collection<String> b ) {
        Set<String> set = new LinkedHashSet<>( a );
        set.addAll( b );
        return set;
    }
}
