/*
 * Stand-in for the maker's library (skeleton; see README).
 */
package com.ralnoro.metadata.remote;


/**
 * Interface DatabaseSchema.
 */
public interface DatabaseSchema extends RelationalSchema {

    String getSchemaName();
}
