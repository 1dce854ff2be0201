/*
 * Stand-in for the maker's library (skeleton; see README).
 */
package com.ralnoro.etl.models;

import com.ralnoro.metadata.remote.Root;

/**
 * ModelObjectFactory.
 */
public class ModelObjectFactory {

    public IObject createObjectFromOMRObject( Root p0 ) {
        throw new UnsupportedOperationException( "Data-integration model stand-ins and logical types" );
    }
}
