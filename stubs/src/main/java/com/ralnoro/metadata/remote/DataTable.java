/*
 * Stand-in for the maker's library (skeleton; see README).
 */
package com.ralnoro.metadata.remote;


/**
 * Interface DataTable.
 */
public interface DataTable extends Root {
}
