/*
 * Stand-in for the maker's library (skeleton; see README).
 */
package com.ralnoro.services.information;

import com.ralnoro.services.information.metadata.MetadataInterface;
import com.ralnoro.services.information.metadata.PathUrl;

/**
 * InformationService.
 */
public class InformationService {

    public MetadataInterface getObjectByPath( UserContext p0, PathUrl p1 ) {
        throw new UnsupportedOperationException( "Metadata repository stand-in: objects, stores, XML, folders, servers" );
    }
}
