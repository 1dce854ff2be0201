/* Stand-in for the metadata information service: the current version of PhysicalTable objects. */
package com.ralnoro.services.information.metadata;

/** Versions of PhysicalTable metadata. */
public class OMRPhysicalTable {

    /** The usage version new PhysicalTable objects get. */
    public static final Version CURRENT_VERSION = new Version( 1, 0 );
}
