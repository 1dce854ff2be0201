/*
 * Stand-in for the maker's library (skeleton; see README).
 */
package com.ralnoro.metadata.logical;

import com.ralnoro.metadata.remote.Root;
import javax.swing.Action;

/**
 * Interface ObjectFactoryInterface.
 */
public interface ObjectFactoryInterface {

    Action[] getActions( LogicalObjectInterface p0, Root p1, Object p2 );
}
