/*
 * Stand-in for the maker's library (skeleton; see README).
 */
package com.ralnoro.etl.models.data;

import com.ralnoro.etl.models.other.IServer;

/**
 * Interface IExternalTable.
 */
public interface IExternalTable extends ITable {

    IServer getServer();
}
