/* Stand-in for the metadata client library: a metadata type. */
package com.ralnoro.metadata.remote;

/** One column pair of a foreign key. */
public interface KeyAssociation extends Root {
    void setForeignKeyColumn( Column p0 );
    void setUniqueKeyColumn( Column p0 );
    void setOwningForeignKey( ForeignKey p0 );
}
