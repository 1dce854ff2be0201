/* Stand-in for the data-integration models library: a column of a model table. */
package com.ralnoro.etl.models.data;

/**
 * A column of a table.
 */
public interface IColumn {

    /** The column's name, written as a name literal (`"name"n`) when quoted is true. */
    String getColumnName( boolean quoted );

    /** True for a character column, false for a numeric one. */
    boolean isCharacter();

    /** The column's length in bytes. */
    int getLength();
}
