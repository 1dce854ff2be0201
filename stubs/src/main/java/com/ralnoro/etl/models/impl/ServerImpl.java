/* Stand-in for the data-integration models library: an application server. */
package com.ralnoro.etl.models.impl;

import com.ralnoro.etl.models.other.IServer;
import com.ralnoro.metadata.remote.Root;

/**
 * An application server: a ServerContext of the repository.
 */
public class ServerImpl extends ModelObject implements IServer {

    /** The server for the ServerContext. */
    public ServerImpl( BaseModel model, Root root ) {
        super( model, root );
    }
}
