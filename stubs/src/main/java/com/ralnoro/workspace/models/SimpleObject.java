/* Stand-in for the desktop shell's selection item: a light reference to a repository object. */
package com.ralnoro.workspace.models;

/**
 * A repository object as the shell's views list it: its ID, metadata type and public type.
 */
public interface SimpleObject {

    /** Returns the object's ID (FQID). */
    String getID();

    /** Returns the object's metadata type, e.g. "PhysicalTable". */
    String getMetadataType();

    /** Returns the object's public type, e.g. "Table" or "Folder". */
    String getPublicType();
}
