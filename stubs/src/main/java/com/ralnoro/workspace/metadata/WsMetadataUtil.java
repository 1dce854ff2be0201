/* Stand-in for the desktop shell's metadata helpers: folders and change stamps. */
package com.ralnoro.workspace.metadata;

import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.MdFactory;
import com.ralnoro.metadata.remote.MdObjectStore;
import com.ralnoro.metadata.remote.OMIUtil;
import com.ralnoro.metadata.remote.PhysicalTable;
import com.ralnoro.metadata.remote.Root;
import com.ralnoro.metadata.remote.Tree;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.metadata.PathUrl;
import com.ralnoro.workspace.MessageUtil;
import com.ralnoro.workspace.Workspace;

import java.rmi.RemoteException;
import java.util.Map;
import java.util.TreeMap;

import javax.swing.JOptionPane;

/** Folder helpers. */
public class WsMetadataUtil {

    /** The repository's default folder, the Tree whose TreeType is "DefaultFolder", read into the store; null when none. */
    public static Tree getDefaultFolder( MdObjectStore store ) throws MdException, ServiceException, RemoteException {
        OMIUtil omi = MdFactory.getInstance().getOMIUtil();
        for (Object o : store.getObjectsOfType( "Tree" ))
            if ("DefaultFolder".equals( omi.getMetadataSimple( "Tree", ((Tree) o).getFQID(), "TreeType" ) ))
                return (Tree) o;
        return null;
    }

    /**
     * Lets the user choose one of the repository's folders (listed by path, the given typed path
     * selected); returns it, or null when cancelled or there is none.
     */
    public static Root promptForFolder( String initialPath, boolean p1 ) {
        MdFactory factory = MdFactory.getInstance();
        MdObjectStore store = factory.createObjectStore( null, "promptForFolder" );
        Map<String, Tree> folders = new TreeMap<>();
        try {
            for (Object o : store.getObjectsOfType( "Tree" ))
                folders.put( factory.getOMIUtil().getObjectPath( store, (Tree) o, false ), (Tree) o );
        } catch (MdException e) {
            MessageUtil.displayMetadataExceptionMessage( e, "Accessing" );
            return null;
        }
        if (folders.isEmpty())
            return null;
        String initial = initialPath == null ? null : PathUrl.newPathUrlFromAbsolutePath( null, initialPath ).getDisplayPath();
        Object choice = JOptionPane.showInputDialog( Workspace.getWorkspace(), "Folder:", "Select a Folder",
            JOptionPane.PLAIN_MESSAGE, null, folders.keySet().toArray(), initial );
        return choice == null ? null : folders.get( choice );
    }

    /** Records the current user (system property user.name) as the table's ModifiedBy. */
    public static void updateModifiedByFor( PhysicalTable table ) {
        table.setModifiedBy( System.getProperty( "user.name" ) );
    }
}
