/* Stand-in for the data-integration models library: an object saved to the metadata repository. */
package com.ralnoro.etl.models;

import com.ralnoro.etl.models.impl.OMRAdapter;
import com.ralnoro.metadata.remote.MdException;

import java.rmi.RemoteException;

/**
 * An object whose state can be written into a metadata store.
 */
public interface IPersistableObject {

    /** Writes the object's state into the adapter's store, creating its metadata object when new. */
    void saveToOMR( OMRAdapter omr ) throws MdException, RemoteException;
}
