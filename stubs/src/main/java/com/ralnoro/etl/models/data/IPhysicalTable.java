/*
 * Stand-in for the maker's library (skeleton; see README).
 */
package com.ralnoro.etl.models.data;

import com.ralnoro.etl.models.other.BadServerDefinitionException;
import com.ralnoro.etl.models.other.IServer;

/**
 * Interface IPhysicalTable.
 */
public interface IPhysicalTable extends ITable {

    ILibrary getLibrary();

    ILibrary getClientLibrary( IServer p0 ) throws BadLibraryDefinitionException;

    IServer getServer( IServer p0 ) throws BadLibraryDefinitionException, BadServerDefinitionException;

    String getSASTableName();

    DBMSType getDBMSType();

    ILibrary getLibraryForUseInJob();

    String getDBMSProductName();

    boolean isView();
}
