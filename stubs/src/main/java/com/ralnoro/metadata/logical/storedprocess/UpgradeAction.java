/* Stand-in for the logical-types library: upgrade of a stored process. */
package com.ralnoro.metadata.logical.storedprocess;

import com.ralnoro.metadata.remote.Root;

/**
 * Upgrades a stored process: its usage version becomes 2.0 in the repository.
 */
public class UpgradeAction extends UsageVersionAction {

    /** The action for the stored process's metadata object. */
    public UpgradeAction( Root root ) {
        super( "Upgrade", root, 2 );
    }
}
