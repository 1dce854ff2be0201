/* Stand-in for the metadata client library: a metadata type. */
package com.ralnoro.metadata.remote;

/** A table of any kind. */
public interface DataTable extends Root {
    /** The table's Property objects. */
    AssociationList getProperties();
    /** The table's parameters: Property objects naming a macro variable and its default value. */
    AssociationList getPrompts();
}
