/* Stand-in for the desktop shell's metadata helpers: name checks. */
package com.ralnoro.workspace.metadata;

import com.ralnoro.metadata.remote.Root;
import com.ralnoro.metadata.remote.Tree;

import java.rmi.RemoteException;

/** Name helpers. */
public class WsMetadataNameUtil {

    /** True unless the folder holds a member of that public type with that name (case ignored). */
    public static boolean isNameUniqueInFolder( String name, Tree folder, String publicType ) {
        if (folder == null)
            return true;
        try {
            for (Object o : folder.getMembers( false ))
                if (publicType.equals( ((Root) o).getPublicType() ) && name.equalsIgnoreCase( ((Root) o).getName() ))
                    return false;
        } catch (RemoteException e) {
            throw new IllegalStateException( e );
        }
        return true;
    }
}
