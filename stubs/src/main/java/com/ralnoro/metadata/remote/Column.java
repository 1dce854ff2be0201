/*
 * Stand-in for the maker's library (skeleton; see README).
 */
package com.ralnoro.metadata.remote;


/**
 * Interface Column.
 */
public interface Column extends Root {

    void setSASColumnName( String p0 );

    void setColumnName( String p0 );

    String getColumnName();

    void setSASColumnType( String p0 );

    void setSASColumnLength( int p0 );

    void setColumnLength( int p0 );

    void setSASFormat( String p0 );

    void setSASInformat( String p0 );

    void setIsNullable( int p0 );
}
