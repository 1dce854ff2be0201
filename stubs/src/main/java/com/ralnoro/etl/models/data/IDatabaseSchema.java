/* Stand-in for the data-integration models library: the database schema of a library. */
package com.ralnoro.etl.models.data;

/**
 * The database schema a library points at.
 */
public interface IDatabaseSchema {

    /** The schema's name in the database, empty when none. */
    String getSchemaName();
}
