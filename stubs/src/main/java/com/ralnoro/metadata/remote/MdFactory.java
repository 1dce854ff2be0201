/*
 * Stand-in for the maker's library (skeleton; see README).
 */
package com.ralnoro.metadata.remote;

import java.rmi.RemoteException;

/**
 * MdFactory.
 */
public class MdFactory {

    public OMIUtil getOMIUtil() {
        throw new UnsupportedOperationException( "Metadata repository stand-in: objects, stores, XML, folders, servers" );
    }

    public MdObjectStore createObjectStore( Object p0, String p1 ) {
        throw new UnsupportedOperationException( "Metadata repository stand-in: objects, stores, XML, folders, servers" );
    }

    public Root createComplexMetadataObject( MdObjectStore p0, String p1, String p2, String p3 ) throws RemoteException {
        throw new UnsupportedOperationException( "Metadata repository stand-in: objects, stores, XML, folders, servers" );
    }
}
