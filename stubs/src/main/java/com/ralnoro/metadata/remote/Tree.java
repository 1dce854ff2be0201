/*
 * Stand-in for the maker's library (skeleton; see README).
 */
package com.ralnoro.metadata.remote;

import java.util.List;

/**
 * Interface Tree.
 */
public interface Tree extends Root {

    Object getObjectStore();

    String getRepositoryID();

    List getMembers( boolean p0 );
}
