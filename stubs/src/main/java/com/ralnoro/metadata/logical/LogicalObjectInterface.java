/*
 * Stand-in for the maker's library (skeleton; see README).
 */
package com.ralnoro.metadata.logical;


/**
 * Interface LogicalObjectInterface.
 */
public interface LogicalObjectInterface {

    UsageVersion getUsageVersion();
}
