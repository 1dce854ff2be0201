/* Stand-in for the metadata client library: a metadata type. */
package com.ralnoro.metadata.remote;

/** A database schema; association UsedByPackages leads to the libraries using it. */
public interface DatabaseSchema extends RelationalSchema {
    String getSchemaName();
    AssociationList getUsedByPackages();
}
