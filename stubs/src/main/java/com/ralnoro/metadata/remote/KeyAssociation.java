/* Stand-in for the metadata client library: a metadata type. */
package com.ralnoro.metadata.remote;

/** One column pair of a foreign key. */
public interface KeyAssociation extends Root {
    void setForeignKeyColumn( Column column );
    void setUniqueKeyColumn( Column column );
    void setOwningForeignKey( ForeignKey key );
}
