/*
 * Stand-in for the maker's library (skeleton; see README).
 */
package com.ralnoro.workspace.models;


/**
 * Interface SimpleObject.
 */
public interface SimpleObject {

    String getPublicType();

    String getMetadataType();

    String getID();
}
