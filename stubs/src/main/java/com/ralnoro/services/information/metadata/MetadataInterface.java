/* Stand-in for the metadata information service: an object as the service shows it. */
package com.ralnoro.services.information.metadata;

import com.ralnoro.services.information.publicobject.TypeDescriptorInterface;

/** A repository object seen through the information service. */
public interface MetadataInterface {
    TypeDescriptorInterface getTypeDescriptor();
    /** The metadata object itself. */
    Object getRepositoryEntity();
}
