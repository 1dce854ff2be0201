/*
 * Stand-in for the maker's library (skeleton; see README).
 */
package com.ralnoro.services.information.metadata;


/**
 * OMRPhysicalTable.
 */
public class OMRPhysicalTable {

    public static Version CURRENT_VERSION;
}
