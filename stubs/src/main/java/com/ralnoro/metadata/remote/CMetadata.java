/*
 * Stand-in for the maker's library (skeleton; see README).
 */
package com.ralnoro.metadata.remote;


/**
 * Interface CMetadata.
 */
public interface CMetadata {

    boolean isNewObject();

    String getFQID();

    void setFQID( String p0 );

    String getCMetadataType();

    String createObjectXML( CMetadata p0, boolean p1 );
}
