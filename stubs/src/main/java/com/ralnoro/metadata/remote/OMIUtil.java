/*
 * Stand-in for the maker's library (skeleton; see README).
 */
package com.ralnoro.metadata.remote;


/**
 * OMIUtil.
 */
public class OMIUtil {

    public String getMetadataSimple( String p0, String p1, String p2 ) {
        throw new UnsupportedOperationException( "Metadata repository stand-in: objects, stores, XML, folders, servers" );
    }

    public void populateStoreFromString( MdObjectStore p0, String p1, int p2, boolean p3 ) {
        throw new UnsupportedOperationException( "Metadata repository stand-in: objects, stores, XML, folders, servers" );
    }

    public String formatXML( String p0 ) {
        throw new UnsupportedOperationException( "Metadata repository stand-in: objects, stores, XML, folders, servers" );
    }

    public String getObjectPath( MdObjectStore p0, Tree p1, boolean p2 ) throws MdException {
        throw new UnsupportedOperationException( "Metadata repository stand-in: objects, stores, XML, folders, servers" );
    }
}
