/*
 * Stand-in for the maker's library (skeleton; see README).
 */
package com.ralnoro.metadata.remote;


/**
 * Interface ForeignKey.
 */
public interface ForeignKey extends Root {

    void setTable( PhysicalTable p0 );

    void setPartnerUniqueKey( UniqueKey p0 );

    AssociationList getKeyedColumns();
}
