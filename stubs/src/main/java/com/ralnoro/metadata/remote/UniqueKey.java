/*
 * Stand-in for the maker's library (skeleton; see README).
 */
package com.ralnoro.metadata.remote;


/**
 * Interface UniqueKey.
 */
public interface UniqueKey extends Root {

    int getIsPrimary();

    void setIsPrimary( int p0 );

    AssociationList getKeyedColumns();
}
