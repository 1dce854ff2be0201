/*
 * Stand-in for the maker's library (skeleton; see README).
 */
package com.ralnoro.metadata.remote;


/**
 * Interface Index.
 */
public interface Index extends Root {

    void setOwningPhysicalTable( PhysicalTable p0 );

    void setIndexName( String p0 );

    void setIsUnique( int p0 );

    AssociationList getColumns();

    void delete();
}
