/* Stand-in for the metadata client library: a metadata type. */
package com.ralnoro.metadata.remote;

/** A column of a table; association Table leads back to its table. */
public interface Column extends Root {
    void setSASColumnName( String name );
    void setColumnName( String name );
    String getColumnName();
    void setSASColumnType( String type );
    void setSASColumnLength( int length );
    void setColumnLength( int length );
    void setSASFormat( String format );
    void setSASInformat( String informat );
    void setIsNullable( int nullable );
    String getSASColumnName();
    String getSASColumnType();
    int getSASColumnLength();
    String getSASFormat();
}
