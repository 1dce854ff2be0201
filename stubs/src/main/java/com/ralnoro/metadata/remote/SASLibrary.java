/*
 * Stand-in for the maker's library (skeleton; see README).
 */
package com.ralnoro.metadata.remote;

import java.rmi.RemoteException;
import java.util.List;

/**
 * Interface SASLibrary.
 */
public interface SASLibrary extends Root {

    String getEngine() throws RemoteException;

    String getLibref();

    AssociationList getDeployedComponents();

    int getIsDBMSLibname();

    List getProperties() throws MdException;
}
