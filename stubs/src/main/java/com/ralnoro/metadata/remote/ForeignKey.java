/* Stand-in for the metadata client library: a metadata type. */
package com.ralnoro.metadata.remote;

/** A foreign key of a table (association Table) pointing at a unique key. */
public interface ForeignKey extends Root {
    void setTable( PhysicalTable table );
    void setPartnerUniqueKey( UniqueKey key );
    AssociationList getKeyedColumns();
}
