/*
 * Stand-in for the maker's library (skeleton; see README).
 */
package com.ralnoro.workspace;

import com.ralnoro.metadata.remote.AssociationList;
import com.ralnoro.metadata.remote.DataTable;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.SASLibrary;
import com.ralnoro.metadata.remote.ServerComponent;
import com.ralnoro.metadata.remote.ServerContext;

/**
 * LibraryUtil.
 */
public class LibraryUtil {

    public static SASLibrary getLibrary( DataTable p0, ServerContext p1 ) {
        throw new UnsupportedOperationException( "Metadata repository stand-in: objects, stores, XML, folders, servers" );
    }

    public static SASLibrary getClientLibrary( SASLibrary p0, ServerContext p1 ) {
        throw new UnsupportedOperationException( "Metadata repository stand-in: objects, stores, XML, folders, servers" );
    }

    public static SASLibrary getClientLibrary( SASLibrary p0, WsAppServer p1 ) {
        throw new UnsupportedOperationException( "Metadata repository stand-in: objects, stores, XML, folders, servers" );
    }

    public static WsAppServer interactiveAccessPath( SASLibrary p0, WsAppServer p1 ) {
        throw new UnsupportedOperationException( "Metadata repository stand-in: objects, stores, XML, folders, servers" );
    }

    public static String assignLibnameForCAS( SASLibrary p0, WsAppServer p1, String p2, boolean p3, boolean p4 ) throws WsAppServerLibraryException {
        throw new UnsupportedOperationException( "Metadata repository stand-in: objects, stores, XML, folders, servers" );
    }

    public static String assignLibname( SASLibrary p0, WsAppServer p1, String p2, boolean p3, boolean p4 ) throws WsAppServerCodeException, MdException {
        throw new UnsupportedOperationException( "Metadata repository stand-in: objects, stores, XML, folders, servers" );
    }

    public static ServerComponent getServer( SASLibrary p0, ServerContext p1 ) {
        throw new UnsupportedOperationException( "Metadata repository stand-in: objects, stores, XML, folders, servers" );
    }

    public static WsAppServer getLibraryServer( WsAppServer p0, SASLibrary p1 ) {
        throw new UnsupportedOperationException( "Metadata repository stand-in: objects, stores, XML, folders, servers" );
    }

    public static String getConnectionOptions( SASLibrary p0 ) {
        throw new UnsupportedOperationException( "Metadata repository stand-in: objects, stores, XML, folders, servers" );
    }

    public static SASLibrary findLibraryForTable( AssociationList p0 ) {
        throw new UnsupportedOperationException( "Metadata repository stand-in: objects, stores, XML, folders, servers" );
    }
}
