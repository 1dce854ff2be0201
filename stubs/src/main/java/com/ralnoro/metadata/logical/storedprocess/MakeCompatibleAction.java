/* Stand-in for the logical-types library: make a stored process compatible. */
package com.ralnoro.metadata.logical.storedprocess;

import com.ralnoro.metadata.remote.Root;

/**
 * Makes a stored process compatible with older clients: its usage version becomes 1.0 in the repository.
 */
public class MakeCompatibleAction extends UsageVersionAction {

    /** The action for the stored process's metadata object. */
    public MakeCompatibleAction( Root root ) {
        super( "Make Compatible", root, 1 );
    }
}
