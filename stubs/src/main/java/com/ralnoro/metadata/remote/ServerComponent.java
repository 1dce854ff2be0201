/* Stand-in for the metadata client library: a metadata type. */
package com.ralnoro.metadata.remote;

/** A server; ClassIdentifier tells its kind. */
public interface ServerComponent extends DeployedComponent {
    String getClassIdentifier();
}
