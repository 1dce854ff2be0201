/* Stand-in for the metadata information service: a folder path. */
package com.ralnoro.services.information.metadata;

import com.ralnoro.services.information.ServerInterface;

/**
 * An absolute folder path whose parts may carry a type, e.g. /Shared Data(Folder)/Tables(Folder).
 */
public class PathUrl {

    private final String m_path;

    private PathUrl( String path ) {
        m_path = path;
    }

    /** Wraps the absolute path. */
    public static PathUrl newPathUrlFromAbsolutePath( ServerInterface server, String path ) {
        return new PathUrl( path );
    }

    /** The path without the types, e.g. /Shared Data/Tables. */
    public String getDisplayPath() {
        return m_path.replaceAll( "\\([^()/]*\\)(?=/|$)", "" );
    }

    /** The path as given, with its types. */
    public String toString() {
        return m_path;
    }
}
