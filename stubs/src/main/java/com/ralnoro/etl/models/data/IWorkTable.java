/*
 * Stand-in for the maker's library (skeleton; see README).
 */
package com.ralnoro.etl.models.data;


/**
 * Interface IWorkTable.
 */
public interface IWorkTable extends IPhysicalTable, IDataObject {
}
