/* Stand-in for the data-integration models library: a library. */
package com.ralnoro.etl.models.data;

/**
 * A library holding tables, assigned by its libref on the servers it is deployed to.
 */
public interface ILibrary {

    /** The library's engine (e.g. BASE, CAS). */
    String getEngine();

    /** The libref. */
    String getLibref();

    /** The library's name. */
    String getName();

    /** The database schema the library points at, or null. */
    IDatabaseSchema getDatabaseSchema();
}
