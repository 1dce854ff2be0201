/* Stand-in for the metadata client library: a metadata type. */
package com.ralnoro.metadata.remote;

import java.rmi.RemoteException;
import java.util.List;

/** A library: libref, engine, the servers it is deployed on and the schemas it uses. */
public interface SASLibrary extends RelationalSchema {
    String getEngine() throws RemoteException;
    String getLibref();
    void setLibref( String libref );
    AssociationList getDeployedComponents();
    int getIsDBMSLibname();
    List getProperties() throws MdException;
    AssociationList getUsingPackages();
}
