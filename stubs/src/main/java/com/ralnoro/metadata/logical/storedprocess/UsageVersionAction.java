/* Stand-in for the logical-types library: an action setting a stored process's usage version. */
package com.ralnoro.metadata.logical.storedprocess;

import com.ralnoro.etl.models.impl.ModelLogger;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.MdObjectStore;
import com.ralnoro.metadata.remote.Root;
import com.ralnoro.services.information.metadata.Version;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Sets the usage version of a stored process and writes it to the repository through the object's store.
 */
abstract class UsageVersionAction extends AbstractAction {

    private final Root m_root;
    private final int m_major;

    UsageVersionAction( String name, Root root, int major ) {
        super( name );
        m_root = root;
        m_major = major;
    }

    /** Sets the usage version to major.0 and writes the object's store. */
    public void actionPerformed( ActionEvent e ) {
        m_root.setUsageVersion( new Version( m_major, 0 ).encode() );
        try {
            ((MdObjectStore) m_root.getObjectStore()).updateMetadataAll();
        }
        catch ( MdException ex ) {
            ModelLogger.getDefaultLogger().error( getValue( NAME ) + " failed", ex );
            throw new IllegalStateException( ex );
        }
    }
}
