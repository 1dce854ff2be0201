/* Stand-in for the data-integration models library: a work table. */
package com.ralnoro.etl.models.data;

/**
 * A temporary table a job writes in its work library.
 */
public interface IWorkTable extends IPhysicalTable, IDataObject {
}
