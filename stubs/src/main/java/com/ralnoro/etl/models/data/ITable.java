/*
 * Stand-in for the maker's library (skeleton; see README).
 */
package com.ralnoro.etl.models.data;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.ServerException;
import com.ralnoro.etl.models.job.impl.CodegenException;
import com.ralnoro.etl.models.other.BadServerDefinitionException;

/**
 * Interface ITable.
 */
public interface ITable {

    String getPublicType();

    IModel getModel();

    String getName();

    StringBuffer getDefaultParameterCode() throws BadLibraryDefinitionException, BadServerDefinitionException, ServerException, CodegenException;

    boolean isSpecialCharacters();

    boolean isQuoted();

    String getTableName();

    int getColumnCount();

    IColumn[] getColumns();
}
