/* Stand-in for the desktop shell's metadata helpers: library look-ups. */
package com.ralnoro.workspace.metadata;

import com.ralnoro.metadata.remote.DatabaseSchema;
import com.ralnoro.metadata.remote.SASLibrary;

/** Library helpers. */
public class WsMetadataLibraryUtil {

    /** The first database schema the library uses (UsingPackages), or null. */
    public static DatabaseSchema getSchemaForLibrary( SASLibrary library ) {
        for (Object o : library.getUsingPackages())
            if (o instanceof DatabaseSchema)
                return (DatabaseSchema) o;
        return null;
    }
}
