/*
 * Stand-in for the maker's library (skeleton; see README).
 */
package com.ralnoro.etl.models;

import com.ralnoro.etl.models.impl.OMRAdapter;

/**
 * Interface IPersistableObject.
 */
public interface IPersistableObject {

    void saveToOMR( OMRAdapter p0 );
}
