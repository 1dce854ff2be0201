/*
 * Stand-in for the maker's library (skeleton; see README).
 */
package com.ralnoro.editor;

import com.ralnoro.iom.SAS.ILanguageServicePackage.LineType;
import com.ralnoro.workspace.Workspace;

/**
 * LogListHolder.
 */
public class LogListHolder {

    public LogListHolder( String[] p0, Integer[] p1 ) {
        throw new UnsupportedOperationException( "Workspace-server stand-in over H2: code, dictionary, log, result sets, SQL connection, files" );
    }

    public String[] getLineArray() {
        throw new UnsupportedOperationException( "Workspace-server stand-in over H2: code, dictionary, log, result sets, SQL connection, files" );
    }

    public LineType[] getLineTypes() {
        throw new UnsupportedOperationException( "Workspace-server stand-in over H2: code, dictionary, log, result sets, SQL connection, files" );
    }
}
