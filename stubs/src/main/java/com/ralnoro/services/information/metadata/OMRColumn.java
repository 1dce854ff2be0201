/*
 * Stand-in for the maker's library (skeleton; see README).
 */
package com.ralnoro.services.information.metadata;


/**
 * OMRColumn.
 */
public class OMRColumn {

    public static Version CURRENT_VERSION;
}
