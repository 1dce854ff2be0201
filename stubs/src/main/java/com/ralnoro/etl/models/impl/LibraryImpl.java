/* Stand-in for the data-integration models library: a library. */
package com.ralnoro.etl.models.impl;

import com.ralnoro.etl.models.IObject;
import com.ralnoro.etl.models.data.IDatabaseSchema;
import com.ralnoro.etl.models.data.ILibrary;
import com.ralnoro.etl.models.other.IServer;
import com.ralnoro.metadata.remote.DatabaseSchema;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.Root;
import com.ralnoro.metadata.remote.SASLibrary;
import com.ralnoro.metadata.remote.ServerContext;
import com.ralnoro.workspace.metadata.WsMetadataLibraryUtil;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;

/**
 * A library (SASLibrary): libref, engine, schema and the servers it is deployed on (server
 * contexts, or the contexts using a deployed server component).
 */
public class LibraryImpl extends ModelObject implements ILibrary {

    private String m_libref = "";
    private String m_engine = "";
    private IDatabaseSchema m_schema;
    private final List<IServer> m_servers = new ArrayList<IServer>();

    /** The library for the SASLibrary. */
    public LibraryImpl( BaseModel model, Root root ) {
        super( model, root );
    }

    public void load( Root root ) throws MdException, RemoteException {
        super.load( root );
        SASLibrary library = (SASLibrary) root;
        m_libref = library.getLibref();
        m_engine = library.getEngine();
        DatabaseSchema schema = WsMetadataLibraryUtil.getSchemaForLibrary( library );
        m_schema = schema == null ? null : schema::getSchemaName;
        for ( Object o : library.getDeployedComponents() ) {
            for ( Object c : o instanceof ServerContext ? List.of( o ) : MdView.of( o ).getUsedByComponents() ) {
                IObject server = c instanceof ServerContext ? m_model.getObjectFactory().createObjectFromOMRObject( (Root) c ) : null;
                if ( server != null && !m_servers.contains( server ) ) {
                    m_servers.add( (IServer) server );
                }
            }
        }
    }

    public String getEngine() {
        return m_engine;
    }

    public String getLibref() {
        return m_libref;
    }

    public IDatabaseSchema getDatabaseSchema() {
        return m_schema;
    }

    /** The servers the library is deployed on; empty when deployed nowhere (usable on any). */
    public List<IServer> getServers() {
        return m_servers;
    }
}
