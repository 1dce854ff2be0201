/* Stand-in for the metadata client library: a metadata type. */
package com.ralnoro.metadata.remote;

/** A foreign key of a table (association Table) pointing at a unique key. */
public interface ForeignKey extends Root {
    void setTable( PhysicalTable p0 );
    void setPartnerUniqueKey( UniqueKey p0 );
    AssociationList getKeyedColumns();
}
