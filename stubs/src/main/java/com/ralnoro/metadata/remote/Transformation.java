/*
 * Stand-in for the maker's library (skeleton; see README).
 */
package com.ralnoro.metadata.remote;


/**
 * Interface Transformation.
 */
public interface Transformation {

    String getName();

    String getFQID();

    String getPublicType();
}
