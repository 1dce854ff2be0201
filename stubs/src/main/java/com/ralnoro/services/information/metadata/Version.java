/* Stand-in for the metadata information service: a usage version. */
package com.ralnoro.services.information.metadata;

/** A usage version, encoded as "major.minor". */
public class Version {

    private final int m_major;
    private final int m_minor;

    /** Creates the version major.minor. */
    public Version( int major, int minor ) {
        m_major = major;
        m_minor = minor;
    }

    /** The stored form, "major.minor". */
    public String encode() {
        return m_major + "." + m_minor;
    }
}
