/* Stand-in for the logical-types library: a repository object seen as its logical type. */
package com.ralnoro.metadata.logical;

/**
 * A repository object seen through its logical type.
 */
public interface LogicalObjectInterface {

    /** The object's usage version. */
    UsageVersion getUsageVersion();
}
