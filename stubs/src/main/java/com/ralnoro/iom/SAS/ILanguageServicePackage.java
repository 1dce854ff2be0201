/*
 * Stand-in for the maker's library (skeleton; see README).
 */
package com.ralnoro.iom.SAS;

import com.ralnoro.iom.SAS.ILanguageServicePackage.LineType;
import com.ralnoro.workspace.Workspace;

/**
 * Interface ILanguageServicePackage.
 */
public interface ILanguageServicePackage {

    /**
     * LineType.
     */
    public static class LineType {

        public int value() {
            throw new UnsupportedOperationException( "Workspace-server stand-in over H2: code, dictionary, log, result sets, SQL connection, files" );
        }
    }
}
