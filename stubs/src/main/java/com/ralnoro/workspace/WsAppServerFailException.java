/* Stand-in for the workspace (compute) server client library: an H2 database per server (see README). */
package com.ralnoro.workspace;

/**
 * Thrown when the workspace server session cannot do the request (closed session, database failure).
 */
public class WsAppServerFailException extends Exception {

    private static final long serialVersionUID = 1L;

    private String m_detail;

    /**
     * Creates the exception with its message and no details.
     */
    public WsAppServerFailException( String sMessage ) {
        this( sMessage, null );
    }

    /**
     * Creates the exception with its message and the underlying cause's text as details.
     */
    public WsAppServerFailException( String sMessage, String sDetail ) {
        super( sMessage );
        m_detail = sDetail;
    }

    /**
     * Tells whether details are available.
     */
    public boolean hasDetailMessage() {
        return m_detail != null && m_detail.length() > 0;
    }

    /**
     * Returns the details, or null.
     */
    public String getDetailMessage() {
        return m_detail;
    }
}
