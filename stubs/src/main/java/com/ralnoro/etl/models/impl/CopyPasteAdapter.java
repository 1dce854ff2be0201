/* Stand-in for the data-integration models library: the adapter of copy and paste. */
package com.ralnoro.etl.models.impl;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.IOMRPersistable;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.MdFactory;
import com.ralnoro.metadata.remote.Root;

import java.rmi.RemoteException;

/**
 * An adapter whose store holds copied objects: it is turned into XML, never written to the repository.
 */
public class CopyPasteAdapter extends OMRAdapter {

    /** An adapter for the model over a new store of the factory, named for the caller. */
    public CopyPasteAdapter( IModel model, MdFactory factory, String name ) {
        super( model, factory, name );
    }

    /** The model's object for the metadata object of the store, built from it when the model does not hold it yet. */
    public IOMRPersistable createObjectFromOMRObject( Root root ) throws MdException, RemoteException {
        return acquireObjectUsingTemplate( root );
    }

    /** Nothing to write: the copied objects stay in the store. */
    public void save() {
    }
}
