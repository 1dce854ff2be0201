/*
 * Stand-in for the maker's library (skeleton; see README).
 */
package com.ralnoro.metadata.logical;


/**
 * UsageVersion.
 */
public class UsageVersion {

    public int getMajorVersion() {
        throw new UnsupportedOperationException( "Data-integration model stand-ins and logical types" );
    }
}
