/* Stand-in for the metadata information service: the server connection interface. */
package com.ralnoro.services.information;

import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.metadata.MetadataInterface;
import java.rmi.RemoteException;

/** A connection (or child transaction) to the metadata server. */
public interface ServerInterface {
    /** The object the repository holds under "&lt;FQID&gt;/&lt;metadata type&gt;", or null. */
    MetadataInterface fetch( String key, boolean p1 ) throws ServiceException;
    ServerInterface newChild( boolean p0 ) throws ServiceException, RemoteException;
    void destroy();
}
