/* Stand-in for the metadata information service: the current version of Column objects. */
package com.ralnoro.services.information.metadata;

/** Versions of Column metadata. */
public class OMRColumn {

    /** The usage version new Column objects get. */
    public static final Version CURRENT_VERSION = new Version( 1, 0 );
}
