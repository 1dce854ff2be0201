/* Stand-in for the logical-types library: the object factory of a logical type. */
package com.ralnoro.metadata.logical;

import com.ralnoro.metadata.remote.Root;

import javax.swing.Action;

/**
 * Gives the actions a logical type offers for one of its objects.
 */
public interface ObjectFactoryInterface {

    /** The actions for the logical object and its metadata object; the context may be null. */
    Action[] getActions( LogicalObjectInterface logicalObject, Root root, Object context );
}
