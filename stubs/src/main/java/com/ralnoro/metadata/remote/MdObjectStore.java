/* Stand-in for the metadata client library: the object store (unit of work) interface. */
package com.ralnoro.metadata.remote;

import java.rmi.RemoteException;
import java.util.List;
import java.util.Map;

/**
 * A unit of work over the repository: objects are read into it by ID, created in it, changed,
 * written back with updateMetadataAll() and forgotten on dispose().
 */
public interface MdObjectStore {
    void dispose() throws RemoteException;
    Map<String, CMetadata> getDetailObjectMap();
    /** The object with this ID in the store; when absent and the flag is true, read from the repository. */
    CMetadata getObject( String id, boolean bGoToServer );
    /** getObject(id, isGoToServerForMetadata()). */
    CMetadata getObject( String id );
    String createXMLforStore();
    boolean isGoToServerForMetadata();
    void setGoToServerForMetadata( boolean bGoToServer );
    void refreshObjectFromServer( CMetadata p0, boolean p1, boolean p2 );
    boolean isDeletedObject( String id );
    void deleteObjectFromStore( String id );
    void removeObjectFromStore( PhysicalTable p0, Object p1 );
    /** Every repository object of the metadata type, read into the store. */
    List getObjectsOfType( String metadataType );
    /** Writes every new or changed object of the store (new objects get real IDs) and applies deletions. */
    void updateMetadataAll() throws MdException;
}
