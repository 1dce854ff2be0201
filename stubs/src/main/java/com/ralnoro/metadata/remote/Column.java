/* Stand-in for the metadata client library: a metadata type. */
package com.ralnoro.metadata.remote;

/** A column of a table; association Table leads back to its table. */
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
    String getSASColumnName();
    String getSASColumnType();
    int getSASColumnLength();
    String getSASFormat();
}
