package com.ralnoro.wadmin.visuals.common;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.job.impl.DesignTimeJobModel;
import com.ralnoro.etl.models.other.IServer;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.Root;
import com.ralnoro.workspace.WsAppServer;

import java.rmi.RemoteException;

import javax.swing.undo.AbstractUndoableEdit;

/**
 * Helpers that join the models of jobs to the user interface.
 */
public class ModelUIUtilities
{

    /**
     * Returns the model's server object for the app server's ServerContext, adding it to the model
     * when it holds none yet; null when the repository does not know the app server.
     */
    public static IServer getServerForAppServer(IModel model, WsAppServer appServer) throws MdException, RemoteException
    {
        // A null ServerContext gives null, and nothing is added to the model.
        Root context = appServer.getServerContext();
        return context == null ? null : (IServer)model.getObjectFactory().createObjectFromOMRObject(context);
    }

    /**
     * An edit of a job model that cannot be undone (such as saving its data objects): added to the
     * model's undo manager, it ends the undo history there.
     */
    public static class UnableToUndoUndoable extends AbstractUndoableEdit
    {
        private static final long serialVersionUID = 1L;

        /** Creates the edit of the model. */
        public UnableToUndoUndoable(DesignTimeJobModel model)
        {
        }

        /** Returns false: the edit cannot be undone. */
        public boolean canUndo()
        {
            // An UndoManager asks the next edit to be undone, so once this edit is reached it
            // reports canUndo false and the edits before it are out of reach.
            return false;
        }

        /** Returns false: the edit cannot be redone. */
        public boolean canRedo()
        {
            // Redo likewise stops at this edit.
            return false;
        }
    }
}
