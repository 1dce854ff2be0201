/* Stand-in for the metadata information service: the user's session. */
package com.ralnoro.services.information;

/** The user's session with the metadata server. */
public class UserContext {

    private final ServerInterface m_authServer = new RepositoryServer();

    /** Returns the connection to the metadata server. */
    public ServerInterface getAuthServer() {
        return m_authServer;
    }
}
