/*
 * Stand-in for the maker's library (skeleton; see README).
 */
package com.ralnoro.workspace;

import com.ralnoro.metadata.remote.Index;

/**
 * OptionsPropertyHandler.
 */
public class OptionsPropertyHandler {

    public OptionsPropertyHandler( Index p0 ) {
        throw new UnsupportedOperationException( "Metadata repository stand-in: objects, stores, XML, folders, servers" );
    }

    public void setUseSetProperties( boolean p0 ) {
        throw new UnsupportedOperationException( "Metadata repository stand-in: objects, stores, XML, folders, servers" );
    }

    public void setSpecificProperty( String p0, String p1, String p2, String p3, Object p4, int p5, Object p6, int p7, boolean p8 ) {
        throw new UnsupportedOperationException( "Metadata repository stand-in: objects, stores, XML, folders, servers" );
    }
}
