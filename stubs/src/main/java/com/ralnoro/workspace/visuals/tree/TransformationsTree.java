/* Stand-in for the desktop shell's transformations tree. */
package com.ralnoro.workspace.visuals.tree;

import com.ralnoro.workspace.WsSelectionProvider;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

/**
 * A tree of transformation categories; its selection is the selected category names (Strings).
 */
public class TransformationsTree extends JTree implements WsSelectionProvider {

    /** Creates the tree with one node per category name. */
    public TransformationsTree( String[] aCategories ) {
        super( categoryNodes( aCategories ) );
        setRootVisible( false );
    }

    private static DefaultMutableTreeNode categoryNodes( String[] aCategories ) {
        DefaultMutableTreeNode root = new DefaultMutableTreeNode( "Transformations" );
        for (int i = 0; i < aCategories.length; i++)
            root.add( new DefaultMutableTreeNode( aCategories[i] ) );
        return root;
    }

    /** Returns the names of the selected categories. */
    public Object[] getSelectedObjects() {
        TreePath[] aPaths = getSelectionPaths();
        List selected = new ArrayList();
        for (int i = 0; aPaths != null && i < aPaths.length; i++)
            selected.add( ((DefaultMutableTreeNode) aPaths[i].getLastPathComponent()).getUserObject() );
        return selected.toArray();
    }
}
