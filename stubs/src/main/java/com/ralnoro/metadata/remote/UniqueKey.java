/* Stand-in for the metadata client library: a metadata type. */
package com.ralnoro.metadata.remote;

/** A unique (or primary) key of a table (association Table). */
public interface UniqueKey extends Root {
    int getIsPrimary();
    void setIsPrimary( int primary );
    AssociationList getKeyedColumns();
}
