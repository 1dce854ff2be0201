/*
 * Stand-in for the maker's library (skeleton; see README).
 */
package com.ralnoro.services.information.metadata;

import com.ralnoro.services.information.ServerInterface;

/**
 * PathUrl.
 */
public class PathUrl {

    public static PathUrl newPathUrlFromAbsolutePath( ServerInterface p0, String p1 ) {
        throw new UnsupportedOperationException( "Metadata repository stand-in: objects, stores, XML, folders, servers" );
    }

    public String getDisplayPath() {
        throw new UnsupportedOperationException( "Metadata repository stand-in: objects, stores, XML, folders, servers" );
    }
}
