/*
 * Stand-in for the maker's library (skeleton; see README).
 */
package com.ralnoro.etl.models.data;


/**
 * Interface IDatabaseSchema.
 */
public interface IDatabaseSchema {

    String getSchemaName();
}
