package com.ralnoro.wadmin.app.actions;

import com.ralnoro.workspace.WAdminResource;
import com.ralnoro.workspace.WsAbstractAction;
import com.ralnoro.workspace.WsSelectionProvider;
import java.awt.event.ActionEvent;
import javax.swing.Icon;

/**
 * AbstractSelectionAction.
 */
public abstract class AbstractSelectionAction extends WsAbstractAction {

    public AbstractSelectionAction( WAdminResource p0, String p1, int p2 ) {
        super( p0, p1, p2 );
        throw new UnsupportedOperationException( "Job-diagram copy and paste, and paste into folders (J6-J8)" );
    }

    public void actionPerformed( ActionEvent p0 ) {
        throw new UnsupportedOperationException( "Job-diagram copy and paste, and paste into folders (J6-J8)" );
    }

    public WsSelectionProvider getSelectionProvider() {
        throw new UnsupportedOperationException( "Job-diagram copy and paste, and paste into folders (J6-J8)" );
    }

    public void setIcon( Icon p0 ) {
        throw new UnsupportedOperationException( "Job-diagram copy and paste, and paste into folders (J6-J8)" );
    }
}
