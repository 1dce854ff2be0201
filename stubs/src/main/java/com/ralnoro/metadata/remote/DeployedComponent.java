/* Stand-in for the metadata client library: a metadata type. */
package com.ralnoro.metadata.remote;

/** Something deployed on a machine (servers among them). */
public interface DeployedComponent extends Root {
    AssociationList getProperties();
}
