/* Stand-in for the metadata client library: a metadata type. */
package com.ralnoro.metadata.remote;

/** A package of tables: a library or a database schema. */
public interface RelationalSchema extends Root {
}
