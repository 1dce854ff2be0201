/*
 * Stand-in for the maker's library (skeleton; see README).
 */
package com.ralnoro.services.information;

import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.metadata.MetadataInterface;
import java.rmi.RemoteException;

/**
 * Interface ServerInterface.
 */
public interface ServerInterface {

    MetadataInterface fetch( String p0, boolean p1 ) throws ServiceException;

    ServerInterface newChild( boolean p0 ) throws ServiceException, RemoteException;

    void destroy();
}
