/* Stand-in for the data-integration models library: a table. */
package com.ralnoro.etl.models.data;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.IObject;
import com.ralnoro.etl.models.ServerException;
import com.ralnoro.etl.models.job.impl.CodegenException;
import com.ralnoro.etl.models.other.BadServerDefinitionException;

/**
 * A table of a model.
 */
public interface ITable extends IObject {

    /** The public type (e.g. Table, ExternalFile). */
    String getPublicType();

    /** The model holding the table. */
    IModel getModel();

    /** The table's name. */
    String getName();

    /** `%let` declarations for the table's parameters; empty when it has none. */
    StringBuffer getDefaultParameterCode() throws BadLibraryDefinitionException, BadServerDefinitionException, ServerException, CodegenException;

    /** Whether the table's names may hold special characters. */
    boolean isSpecialCharacters();

    /** Whether the table's names are written quoted. */
    boolean isQuoted();

    /** The name of the table in its database. */
    String getTableName();

    /** The number of columns. */
    int getColumnCount();

    /** The columns in order. */
    IColumn[] getColumns();
}
