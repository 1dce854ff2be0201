/*
 * Stand-in for the maker's library (skeleton; see README).
 */
package com.ralnoro.services.information.metadata;


/**
 * Version.
 */
public class Version {

    public String encode() {
        throw new UnsupportedOperationException( "Metadata repository stand-in: objects, stores, XML, folders, servers" );
    }
}
