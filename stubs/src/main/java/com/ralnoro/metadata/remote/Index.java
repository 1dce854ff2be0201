/* Stand-in for the metadata client library: a metadata type. */
package com.ralnoro.metadata.remote;

/** An index of a table (association OwningPhysicalTable). */
public interface Index extends Root {
    void setOwningPhysicalTable( PhysicalTable table );
    void setIndexName( String name );
    void setIsUnique( int unique );
    AssociationList getColumns();
    /** Deletes the index from its store (and from the repository on the next write). */
    void delete();
    /** The index's Property objects. */
    AssociationList getProperties();
}
