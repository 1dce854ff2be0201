/* Stand-in for the logical-types library: the registry of logical types. */
package com.ralnoro.metadata.logical;

import com.ralnoro.etl.models.impl.MdView;
import com.ralnoro.metadata.logical.storedprocess.StoredProcessType;
import com.ralnoro.metadata.remote.Root;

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
        UsageVersion version = new UsageVersion( MdView.of( root ).getUsageVersion() );
        return () -> version;
    }
}
