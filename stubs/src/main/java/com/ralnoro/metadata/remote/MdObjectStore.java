/*
 * Stand-in for the maker's library (skeleton; see README).
 */
package com.ralnoro.metadata.remote;

import java.rmi.RemoteException;
import java.util.Map;

/**
 * Interface MdObjectStore.
 */
public interface MdObjectStore {

    void dispose() throws RemoteException;

    Map<String, CMetadata> getDetailObjectMap();

    CMetadata getObject( String p0, boolean p1 );

    CMetadata getObject( String p0 );

    String createXMLforStore();

    boolean isGoToServerForMetadata();

    void setGoToServerForMetadata( boolean p0 );

    void refreshObjectFromServer( CMetadata p0, boolean p1, boolean p2 );

    boolean isDeletedObject( String p0 );

    void deleteObjectFromStore( String p0 );

    void removeObjectFromStore( PhysicalTable p0, Object p1 );
}
