/* Stand-in for the workspace (compute) server client library: an H2 database per server (see README). */
package com.ralnoro.rio;

import java.sql.ResultSetMetaData;
import java.sql.SQLException;

/**
 * The column descriptions of an MVAResultSet.
 */
public class MVAResultSetMetaData implements ResultSetMetaData {

    private ResultSetMetaData m_md;

    /**
     * Creates the descriptions read from the given metadata.
     */
    public MVAResultSetMetaData( ResultSetMetaData md ) {
        m_md = md;
    }

    public int getColumnCount() throws SQLException { return m_md.getColumnCount(); }
    public boolean isAutoIncrement( int c ) throws SQLException { return m_md.isAutoIncrement( c ); }
    public boolean isCaseSensitive( int c ) throws SQLException { return m_md.isCaseSensitive( c ); }
    public boolean isSearchable( int c ) throws SQLException { return m_md.isSearchable( c ); }
    public boolean isCurrency( int c ) throws SQLException { return m_md.isCurrency( c ); }
    public int isNullable( int c ) throws SQLException { return m_md.isNullable( c ); }
    public boolean isSigned( int c ) throws SQLException { return m_md.isSigned( c ); }
    public int getColumnDisplaySize( int c ) throws SQLException { return m_md.getColumnDisplaySize( c ); }
    public String getColumnLabel( int c ) throws SQLException { return m_md.getColumnLabel( c ); }
    public String getColumnName( int c ) throws SQLException { return m_md.getColumnName( c ); }
    public String getSchemaName( int c ) throws SQLException { return m_md.getSchemaName( c ); }
    public int getPrecision( int c ) throws SQLException { return m_md.getPrecision( c ); }
    public int getScale( int c ) throws SQLException { return m_md.getScale( c ); }
    public String getTableName( int c ) throws SQLException { return m_md.getTableName( c ); }
    public String getCatalogName( int c ) throws SQLException { return m_md.getCatalogName( c ); }
    public int getColumnType( int c ) throws SQLException { return m_md.getColumnType( c ); }
    public String getColumnTypeName( int c ) throws SQLException { return m_md.getColumnTypeName( c ); }
    public boolean isReadOnly( int c ) throws SQLException { return m_md.isReadOnly( c ); }
    public boolean isWritable( int c ) throws SQLException { return m_md.isWritable( c ); }
    public boolean isDefinitelyWritable( int c ) throws SQLException { return m_md.isDefinitelyWritable( c ); }
    public String getColumnClassName( int c ) throws SQLException { return m_md.getColumnClassName( c ); }
    public <T> T unwrap( Class<T> iface ) throws SQLException { return m_md.unwrap( iface ); }
    public boolean isWrapperFor( Class<?> iface ) throws SQLException { return m_md.isWrapperFor( iface ); }
}
