/* Stand-in for the metadata client library: a metadata type. */
package com.ralnoro.metadata.remote;

/** An application server context; UsingComponents are the servers it groups. */
public interface ServerContext extends ServerComponent {
    AssociationList getUsingComponents();
}
