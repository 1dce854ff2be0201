package com.ralnoro.wadmin.visuals.common;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.job.impl.DesignTimeJobModel;
import com.ralnoro.etl.models.other.IServer;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.wadmin.visuals.common.ModelUIUtilities.UnableToUndoUndoable;
import com.ralnoro.workspace.WsAppServer;
import java.rmi.RemoteException;
import javax.swing.undo.AbstractUndoableEdit;

/**
 * ModelUIUtilities.
 */
public class ModelUIUtilities {

    public static IServer getServerForAppServer( IModel p0, WsAppServer p1 ) throws MdException, RemoteException {
        throw new UnsupportedOperationException( "Job-diagram copy and paste, and paste into folders (J6-J8)" );
    }

    /**
     * UnableToUndoUndoable.
     */
    public static class UnableToUndoUndoable extends AbstractUndoableEdit {

        public UnableToUndoUndoable( DesignTimeJobModel p0 ) {
            throw new UnsupportedOperationException( "Job-diagram copy and paste, and paste into folders (J6-J8)" );
        }
    }
}
