/*
 * Stand-in for the maker's library (skeleton; see README).
 */
package com.ralnoro.workspace;

import com.ralnoro.metadata.remote.ServerComponent;
import com.ralnoro.metadata.remote.ServerContext;

/**
 * ServerSupport.
 */
public class ServerSupport {

    public ServerSupport( ServerComponent p0, ServerContext p1 ) {
        throw new UnsupportedOperationException( "Workspace-server stand-in over H2: code, dictionary, log, result sets, SQL connection, files" );
    }

    public StringBuffer startSubmit( int p0 ) {
        throw new UnsupportedOperationException( "Workspace-server stand-in over H2: code, dictionary, log, result sets, SQL connection, files" );
    }

    public String endSubmit() {
        throw new UnsupportedOperationException( "Workspace-server stand-in over H2: code, dictionary, log, result sets, SQL connection, files" );
    }
}
