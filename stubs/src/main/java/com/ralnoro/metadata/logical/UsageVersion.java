/* Stand-in for the logical-types library: the usage version of an object. */
package com.ralnoro.metadata.logical;

/**
 * A usage version read from its stored form "major.minor" (e.g. "2.0").
 */
public class UsageVersion {

    private final int m_major;

    /** The version of the stored form; an empty one is version 0. */
    public UsageVersion( String encoded ) {
        String major = encoded.split( "\\." )[0];
        m_major = major.isEmpty() ? 0 : Integer.parseInt( major );
    }

    /** The major version. */
    public int getMajorVersion() {
        return m_major;
    }
}
