/*
 * Stand-in for the maker's library (skeleton; see README).
 */
package com.ralnoro.etl.models.impl;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.IOMRPersistable;
import com.ralnoro.etl.models.data.ILibrary;
import com.ralnoro.metadata.remote.MdFactory;
import com.ralnoro.metadata.remote.MdObjectStore;
import com.ralnoro.metadata.remote.Root;

/**
 * OMRAdapter.
 */
public class OMRAdapter {

    public OMRAdapter( IModel p0, MdFactory p1, String p2 ) {
        throw new UnsupportedOperationException( "Data-integration model stand-ins and logical types" );
    }

    public IOMRPersistable acquireObjectUsingTemplate( Root p0 ) {
        throw new UnsupportedOperationException( "Data-integration model stand-ins and logical types" );
    }

    public void populateFor( ILibrary p0 ) {
        throw new UnsupportedOperationException( "Data-integration model stand-ins and logical types" );
    }

    public Root acquireOMRObject( ILibrary p0 ) {
        throw new UnsupportedOperationException( "Data-integration model stand-ins and logical types" );
    }

    public MdObjectStore getOMRStore() {
        throw new UnsupportedOperationException( "Data-integration model stand-ins and logical types" );
    }

    public void save() {
        throw new UnsupportedOperationException( "Data-integration model stand-ins and logical types" );
    }

    public void dispose() {
        throw new UnsupportedOperationException( "Data-integration model stand-ins and logical types" );
    }
}
