/* Stand-in for the data-integration models library: moves model objects to and from a metadata store. */
package com.ralnoro.etl.models.impl;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.IOMRPersistable;
import com.ralnoro.etl.models.IObject;
import com.ralnoro.etl.models.data.ILibrary;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.MdFactory;
import com.ralnoro.metadata.remote.MdObjectStore;
import com.ralnoro.metadata.remote.Root;

import java.rmi.RemoteException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Works over a metadata store of its own: builds model objects from its metadata objects, and
 * writes model objects into it (save() then writes the store to the repository).
 */
public class OMRAdapter {

    protected final IModel m_model;
    protected final MdFactory m_factory;
    protected final MdObjectStore m_store;
    private final Map<ModelObject, Root> m_written = new LinkedHashMap<ModelObject, Root>();

    /** An adapter for the model over a new store of the factory, named for the caller. */
    public OMRAdapter( IModel model, MdFactory factory, String name ) {
        m_model = model;
        m_factory = factory;
        m_store = factory.createObjectStore( null, name );
    }

    /** The model's object for the metadata object, built from it when the model does not hold it yet. */
    public IOMRPersistable acquireObjectUsingTemplate( Root template ) throws MdException, RemoteException {
        return (IOMRPersistable) m_model.getObjectFactory().createObjectFromOMRObject( template );
    }

    /** Reads the library's metadata object and the servers it is deployed on into the store. */
    public void populateFor( ILibrary library ) throws MdException, RemoteException {
        MdView.of( acquireOMRObject( library ) ).getDeployedComponents();
    }

    /** The library's metadata object in the store, or null when the repository does not hold it. */
    public Root acquireOMRObject( ILibrary library ) throws MdException, RemoteException {
        return (Root) m_store.getObject( ((IObject) library).getID(), true );
    }

    /** The adapter's store. */
    public MdObjectStore getOMRStore() {
        return m_store;
    }

    /** Writes the store to the repository; saved new objects take their real IDs in the model. */
    public void save() throws MdException, RemoteException {
        m_store.updateMetadataAll();
        for ( Map.Entry<ModelObject, Root> e : m_written.entrySet() ) {
            ModelObject obj = e.getKey();
            String oldID = obj.m_id;
            obj.m_id = e.getValue().getFQID();
            obj.m_model.objectSaved( obj, oldID );
        }
    }

    /** Forgets the store. */
    public void dispose() {
        try {
            m_store.dispose();
        }
        catch ( RemoteException e ) {
            ModelLogger.getDefaultLogger().error( "OMRAdapter.dispose", e );
        }
    }

    /** The object's metadata object in the store: read from the repository, or created with the object's ID when new. */
    public Root getOMRObject( ModelObject obj ) throws MdException, RemoteException {
        Root root = m_written.get( obj );
        if ( root == null ) {
            root = (Root) m_store.getObject( obj.getID(), true );
            if ( root == null ) {
                root = m_factory.createComplexMetadataObject( m_store, obj.getName(), obj.getMetadataType(), "" );
                root.setFQID( obj.getID() );
            }
            m_written.put( obj, root );
        }
        return root;
    }
}
