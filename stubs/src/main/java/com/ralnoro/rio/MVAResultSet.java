/*
 * Stand-in for the maker's library (skeleton; see README).
 */
package com.ralnoro.rio;

import java.sql.ResultSet;

/**
 * MVAResultSet.
 */
public abstract class MVAResultSet implements ResultSet {
}
