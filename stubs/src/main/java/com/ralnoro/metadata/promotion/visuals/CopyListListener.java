/*
 * Stand-in for the maker's library (skeleton; see README).
 */
package com.ralnoro.metadata.promotion.visuals;


/**
 * Interface CopyListListener.
 */
public interface CopyListListener {

    void copyListChanged();
}
