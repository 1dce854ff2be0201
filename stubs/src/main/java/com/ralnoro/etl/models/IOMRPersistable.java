/*
 * Stand-in for the maker's library (skeleton; see README).
 */
package com.ralnoro.etl.models;

import com.ralnoro.etl.models.impl.OMRAdapter;

/**
 * Interface IOMRPersistable.
 */
public interface IOMRPersistable {

    void deleteFromOMR( OMRAdapter p0 );
}
