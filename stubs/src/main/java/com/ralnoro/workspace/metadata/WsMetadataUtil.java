/*
 * Stand-in for the maker's library (skeleton; see README).
 */
package com.ralnoro.workspace.metadata;

import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.MdObjectStore;
import com.ralnoro.metadata.remote.PhysicalTable;
import com.ralnoro.metadata.remote.Root;
import com.ralnoro.metadata.remote.Tree;
import com.ralnoro.services.ServiceException;
import java.rmi.RemoteException;

/**
 * WsMetadataUtil.
 */
public class WsMetadataUtil {

    public static Tree getDefaultFolder( MdObjectStore p0 ) throws MdException, ServiceException, RemoteException {
        throw new UnsupportedOperationException( "Metadata repository stand-in: objects, stores, XML, folders, servers" );
    }

    public static Root promptForFolder( String p0, boolean p1 ) {
        throw new UnsupportedOperationException( "Metadata repository stand-in: objects, stores, XML, folders, servers" );
    }

    public static void updateModifiedByFor( PhysicalTable p0 ) {
        throw new UnsupportedOperationException( "Metadata repository stand-in: objects, stores, XML, folders, servers" );
    }
}
