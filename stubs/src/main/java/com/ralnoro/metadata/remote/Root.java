/* Stand-in for the metadata client library: a metadata type. */
package com.ralnoro.metadata.remote;

import java.rmi.RemoteException;

/** The base of every metadata type: name, description, public type, usage version. */
public interface Root extends PrimaryType {
    String getName() throws RemoteException;
    void setName( String name );
    String getPublicType();
    void setPublicType( String type );
    void setUsageVersion( String version );
    void setDesc( String desc );
    String getDesc();
    String getLockedBy();
    String getModifiedBy();
    String getMetadataUpdated();
    String getMetadataCreated();
    String getUsageVersion();
    /** The MdObjectStore holding this object. */
    Object getObjectStore();
    /** The folders holding this object. */
    AssociationList getTrees();
    /** Sets the transformation category the object is filed under. */
    void setCategory( String category );
}
