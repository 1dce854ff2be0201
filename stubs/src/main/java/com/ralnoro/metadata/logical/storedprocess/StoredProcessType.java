/* Stand-in for the logical-types library: the StoredProcess logical type. */
package com.ralnoro.metadata.logical.storedprocess;

import com.ralnoro.metadata.logical.LogicalObjectInterface;
import com.ralnoro.metadata.logical.ObjectFactoryInterface;
import com.ralnoro.metadata.logical.TypeInterface;
import com.ralnoro.metadata.remote.Root;

import javax.swing.Action;

/**
 * The StoredProcess type; its object factory offers Upgrade and Make Compatible.
 */
public class StoredProcessType implements TypeInterface, ObjectFactoryInterface {

    public ObjectFactoryInterface getObjectFactory() {
        return this;
    }

    /** An UpgradeAction and a MakeCompatibleAction on the stored process's metadata object. */
    public Action[] getActions( LogicalObjectInterface logicalObject, Root root, Object context ) {
        return new Action[] { new UpgradeAction( root ), new MakeCompatibleAction( root ) };
    }
}
