/*
 * Stand-in for the maker's library (skeleton; see README).
 */
package com.ralnoro.metadata.logical;


/**
 * Factory.
 */
public class Factory {

    public static Factory getInstance() {
        throw new UnsupportedOperationException( "Data-integration model stand-ins and logical types" );
    }

    public TypeInterface getTypeInterface( String p0 ) {
        throw new UnsupportedOperationException( "Data-integration model stand-ins and logical types" );
    }
}
