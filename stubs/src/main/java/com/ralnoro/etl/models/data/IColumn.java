/*
 * Stand-in for the maker's library (skeleton; see README).
 */
package com.ralnoro.etl.models.data;


/**
 * Interface IColumn.
 */
public interface IColumn {

    String getColumnName( boolean p0 );
}
