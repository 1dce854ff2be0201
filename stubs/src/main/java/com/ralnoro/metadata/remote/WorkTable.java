/* Stand-in for the metadata client library: a metadata type. */
package com.ralnoro.metadata.remote;

/** A job's temporary table. */
public interface WorkTable extends PhysicalTable {
}
