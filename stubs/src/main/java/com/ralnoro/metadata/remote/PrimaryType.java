/*
 * Stand-in for the maker's library (skeleton; see README).
 */
package com.ralnoro.metadata.remote;


/**
 * Interface PrimaryType.
 */
public interface PrimaryType extends CMetadata {

    String getPublicType();

    void setPublicType( String p0 );
}
