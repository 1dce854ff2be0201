/*
 * Stand-in for the maker's library (skeleton; see README).
 */
package com.ralnoro.etl.models.data;


/**
 * Interface ILibrary.
 */
public interface ILibrary {

    String getEngine();

    String getLibref();

    String getName();

    IDatabaseSchema getDatabaseSchema();
}
