/* Stand-in for the metadata client library: a metadata type. */
package com.ralnoro.metadata.remote;

import java.util.List;

/** A folder: Members, SubTrees and ParentTree. */
public interface Tree extends Root {
    Object getObjectStore();
    /** The 8-character ID of the repository holding the folder. */
    String getRepositoryID();
    /** The folder's members, followed by its sub-folders when the argument is true. */
    List getMembers( boolean bWithSubTrees );
}
