/*
 * Stand-in for the maker's library (skeleton; see README).
 */
package com.ralnoro.metadata.remote;


/**
 * Interface KeyAssociation.
 */
public interface KeyAssociation extends Root {

    void setForeignKeyColumn( Column p0 );

    void setUniqueKeyColumn( Column p0 );

    void setOwningForeignKey( ForeignKey p0 );
}
