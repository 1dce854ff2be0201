/*
 * Stand-in for the maker's library (skeleton; see README).
 */
package com.ralnoro.services.information.metadata;

import com.ralnoro.services.information.publicobject.TypeDescriptorInterface;

/**
 * Interface MetadataInterface.
 */
public interface MetadataInterface {

    TypeDescriptorInterface getTypeDescriptor();

    Object getRepositoryEntity();
}
