/*
 * Stand-in for the maker's library (skeleton; see README).
 */
package com.ralnoro.metadata.remote;

import java.rmi.RemoteException;

/**
 * Interface Root.
 */
public interface Root extends CMetadata {

    String getName() throws RemoteException;

    void setName( String p0 );

    String getPublicType();

    void setPublicType( String p0 );

    void setUsageVersion( String p0 );

    void setDesc( String p0 );
}
