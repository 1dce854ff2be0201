/* Stand-in for the data-integration models library: an external file table. */
package com.ralnoro.etl.models.data;

import com.ralnoro.etl.models.other.IServer;

/**
 * A table whose data is an external file read on a server.
 */
public interface IExternalTable extends ITable {

    /** The server the file is read on, or null for the default server. */
    IServer getServer();
}
