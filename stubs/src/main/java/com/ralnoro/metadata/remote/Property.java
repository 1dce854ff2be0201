/*
 * Stand-in for the maker's library (skeleton; see README).
 */
package com.ralnoro.metadata.remote;


/**
 * Interface Property.
 */
public interface Property {

    String getPropertyName();

    String getDefaultValue();
}
