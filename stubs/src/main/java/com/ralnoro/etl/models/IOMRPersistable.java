/* Stand-in for the data-integration models library: an object kept in the metadata repository. */
package com.ralnoro.etl.models;

import com.ralnoro.etl.models.impl.OMRAdapter;
import com.ralnoro.metadata.remote.MdException;

import java.rmi.RemoteException;

/**
 * An object that can be deleted from a metadata store.
 */
public interface IOMRPersistable {

    /** Deletes the object's metadata object from the adapter's store. */
    void deleteFromOMR( OMRAdapter omr ) throws MdException, RemoteException;
}
