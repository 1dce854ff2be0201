/*
 * Stand-in for the maker's library (skeleton; see README).
 */
package com.ralnoro.etl.models.impl;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.IOMRPersistable;
import com.ralnoro.metadata.remote.MdFactory;
import com.ralnoro.metadata.remote.Root;

/**
 * CopyPasteAdapter.
 */
public class CopyPasteAdapter extends OMRAdapter {

    public CopyPasteAdapter( IModel p0, MdFactory p1, String p2 ) {
        super( p0, p1, p2 );
        throw new UnsupportedOperationException( "Data-integration model stand-ins and logical types" );
    }

    public IOMRPersistable createObjectFromOMRObject( Root p0 ) {
        throw new UnsupportedOperationException( "Data-integration model stand-ins and logical types" );
    }
}
