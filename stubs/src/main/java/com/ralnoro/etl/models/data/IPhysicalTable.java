/* Stand-in for the data-integration models library: a physical table. */
package com.ralnoro.etl.models.data;

import com.ralnoro.etl.models.other.BadServerDefinitionException;
import com.ralnoro.etl.models.other.IServer;

/**
 * A table stored in a library.
 */
public interface IPhysicalTable extends ITable {

    /** The table's library, or null. */
    ILibrary getLibrary();

    /** The library to assign on the server; throws when the library is not deployed there. */
    ILibrary getClientLibrary( IServer server ) throws BadLibraryDefinitionException;

    /** The server to read the table on: the given one when its library is there, else the library's first server. */
    IServer getServer( IServer defaultServer ) throws BadLibraryDefinitionException, BadServerDefinitionException;

    /** The table's member name. */
    String getSASTableName();

    /** The DBMS type that writes the table's code. */
    DBMSType getDBMSType();

    /** The library a job uses for the table, or null. */
    ILibrary getLibraryForUseInJob();

    /** The product holding the table: the DBMS engine of a DBMS library, else the server's own. */
    String getDBMSProductName();

    /** Whether the table is a view. */
    boolean isView();
}
