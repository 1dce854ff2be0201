/*
 * Stand-in for the maker's library (skeleton; see README).
 */
package com.ralnoro.rio;

import java.sql.ResultSetMetaData;

/**
 * MVAResultSetMetaData.
 */
public abstract class MVAResultSetMetaData implements ResultSetMetaData {
}
