/* Stand-in for the logical-types library: the registry of logical types. */
package com.ralnoro.metadata.logical;

import com.ralnoro.metadata.logical.storedprocess.MakeCompatibleAction;
import com.ralnoro.metadata.logical.storedprocess.UpgradeAction;
import com.ralnoro.metadata.remote.Root;

import javax.swing.Action;

/**
 * The logical types, by public type (this stand-in knows StoredProcess).
 */
public class Factory {

    private static final Factory INSTANCE = new Factory();
    private final TypeInterface m_storedProcess = new StoredProcessType();

    /** The factory. */
    public static Factory getInstance() {
        return INSTANCE;
    }

    /** The logical type of that public type, or null when there is none. */
    public TypeInterface getTypeInterface( String publicType ) {
        return "StoredProcess".equals( publicType ) ? m_storedProcess : null;
    }

    /** The repository object seen as its logical type; its usage version is its UsageVersion attribute. */
    public LogicalObjectInterface getLogicalObject( Root root ) throws LogicalTypeException {
        if ( getTypeInterface( root.getPublicType() ) == null ) {
            throw new LogicalTypeException( "No logical type for " + root.getCMetadataType() + " " + root.getFQID() + " of public type " + root.getPublicType() );
        }
        UsageVersion version = new UsageVersion( root.getUsageVersion() );
        return () -> version;
    }

    /** The StoredProcess type; its object factory offers Upgrade and Make Compatible. */
    private static class StoredProcessType implements TypeInterface, ObjectFactoryInterface {

        public ObjectFactoryInterface getObjectFactory() {
            return this;
        }

        /** An UpgradeAction and a MakeCompatibleAction on the stored process's metadata object. */
        public Action[] getActions( LogicalObjectInterface logicalObject, Root root, Object context ) {
            return new Action[] { new UpgradeAction( root ), new MakeCompatibleAction( root ) };
        }
    }
}
