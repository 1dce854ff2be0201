/*
 * Stand-in for the maker's library (skeleton; see README).
 */
package com.ralnoro.services.information;


/**
 * UserContext.
 */
public class UserContext {

    public ServerInterface getAuthServer() {
        throw new UnsupportedOperationException( "Metadata repository stand-in: objects, stores, XML, folders, servers" );
    }
}
