/* Stand-in for the metadata information service: a connection viewing the repository of MdFactory. */
package com.ralnoro.services.information;

import com.ralnoro.metadata.remote.CMetadata;
import com.ralnoro.metadata.remote.MdFactory;
import com.ralnoro.metadata.remote.Root;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.metadata.MetadataInterface;
import com.ralnoro.services.information.publicobject.TypeDescriptorInterface;

/** A connection to the repository; a destroyed one refuses further work. */
final class RepositoryServer implements ServerInterface {

    private boolean m_destroyed;

    public MetadataInterface fetch( String key, boolean p1 ) throws ServiceException {
        check();
        int slash = key.lastIndexOf( '/' );
        CMetadata obj = MdFactory.getInstance().createObjectStore( null, "fetch" ).getObject( key.substring( 0, slash ), true );
        return obj == null || !obj.getCMetadataType().equals( key.substring( slash + 1 ) ) ? null : describe( (Root) obj );
    }

    public ServerInterface newChild( boolean p0 ) throws ServiceException {
        check();
        return new RepositoryServer();
    }

    public void destroy() {
        m_destroyed = true;
    }

    private void check() throws ServiceException {
        if (m_destroyed)
            throw new ServiceException( "The server connection has been destroyed" );
    }

    /** The object as the information service shows it: type name = public type, else "Embedded:" + metadata type. */
    static MetadataInterface describe( Root obj ) {
        String typeName = obj.getPublicType().isEmpty() ? "Embedded:" + obj.getCMetadataType() : obj.getPublicType();
        return new MetadataInterface() {
            public TypeDescriptorInterface getTypeDescriptor() {
                return () -> typeName;
            }

            public Object getRepositoryEntity() {
                return obj;
            }
        };
    }
}
