/* Stand-in for the workspace (compute) server client library: an H2 database per server (see README). */
package com.ralnoro.workspace;

import com.ralnoro.metadata.remote.ServerComponent;
import com.ralnoro.metadata.remote.ServerContext;

/**
 * Wraps code in the remote-submit statements needed to run it on a library's server component.
 * The stand-in server runs remote-submitted code in its own session.
 */
public class ServerSupport {

    private ServerComponent m_server;

    /**
     * Creates the support for the given server component (null: code runs directly in the session
     * of the given context).
     */
    public ServerSupport( ServerComponent server, ServerContext context ) {
        m_server = server;
    }

    /**
     * Returns a buffer starting with the remote-submit statement, or an empty buffer when there is
     * no server component.
     */
    public StringBuffer startSubmit( int iSysrputsync ) {
        StringBuffer code = new StringBuffer();
        if ( m_server != null ) {
            code.append( "rsubmit" );
            if ( iSysrputsync == SASCodeGeneration.SYSRPUTSYNC_YES ) {
                code.append( " sysrputsync=yes" );
            }
            code.append( ";" );
        }
        return code;
    }

    /**
     * Returns the statement ending what startSubmit began.
     */
    public String endSubmit() {
        return m_server != null ? "endrsubmit;" : "";
    }
}
