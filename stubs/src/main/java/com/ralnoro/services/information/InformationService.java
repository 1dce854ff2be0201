/* Stand-in for the metadata information service: look-ups by folder path. */
package com.ralnoro.services.information;

import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.MdFactory;
import com.ralnoro.metadata.remote.MdObjectStore;
import com.ralnoro.metadata.remote.Root;
import com.ralnoro.metadata.remote.Tree;
import com.ralnoro.services.information.metadata.MetadataInterface;
import com.ralnoro.services.information.metadata.PathUrl;

/** Finds repository folders by path. */
public class InformationService {

    /** The folder at the path (its display path; types are not compared), or null. */
    public MetadataInterface getObjectByPath( UserContext context, PathUrl path ) {
        MdFactory factory = MdFactory.getInstance();
        MdObjectStore store = factory.createObjectStore( null, "getObjectByPath" );
        try {
            for (Object tree : store.getObjectsOfType( "Tree" ))
                if (factory.getOMIUtil().getObjectPath( store, (Tree) tree, false ).equals( path.getDisplayPath() ))
                    return RepositoryServer.describe( (Root) tree );
        } catch (MdException e) {
            throw new IllegalStateException( e );
        }
        return null;
    }
}
