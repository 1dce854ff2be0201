/* Stand-in for the data-integration models library: the model of a job being edited. */
package com.ralnoro.etl.models.job.impl;

import com.ralnoro.etl.models.IObject;
import com.ralnoro.etl.models.data.IDataObject;
import com.ralnoro.etl.models.impl.BaseModel;
import com.ralnoro.etl.models.impl.OMRAdapter;
import com.ralnoro.etl.models.job.IJob;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.MdFactory;
import com.ralnoro.metadata.remote.Root;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import javax.swing.undo.AbstractUndoableEdit;
import javax.swing.undo.CompoundEdit;
import javax.swing.undo.UndoManager;
import javax.swing.undo.UndoableEdit;

/**
 * The model of a job in the job editor: the job and its objects, undoable edits for what is added
 * and removed (grouped by compound undoables), and the data objects changed since they were saved.
 */
public class DesignTimeJobModel extends BaseModel {

    private IJob m_job;
    private final UndoManager m_undoManager = new UndoManager();
    private final Set<IObject> m_changed = new LinkedHashSet<IObject>();
    private CompoundEdit m_compound;
    private int m_compoundDepth;
    private boolean m_recording = true;

    /** Loads the job with the given ID, its transformations and tables from the repository. */
    public DesignTimeJobModel( MdFactory factory, String jobID ) throws MdException, RemoteException {
        OMRAdapter omr = new OMRAdapter( this, factory, "DesignTimeJobModel" );
        try {
            Root root = (Root) omr.getOMRStore().getObject( jobID );
            if ( root == null ) {
                throw new MdException( "No job " + jobID + " in the repository" );
            }
            m_job = (IJob) omr.acquireObjectUsingTemplate( root );
        }
        finally {
            omr.dispose();
        }
    }

    /** Opens a group of edits undone as one; groups may nest. */
    public void startCompoundUndoable() {
        if ( m_compoundDepth++ == 0 ) {
            m_compound = new CompoundEdit();
        }
    }

    /** Closes a group; the outermost puts it on the undo manager when it holds edits. */
    public void endCompoundUndoable() {
        if ( m_compoundDepth > 0 && --m_compoundDepth == 0 ) {
            CompoundEdit edit = m_compound;
            m_compound = null;
            edit.end();
            if ( edit.isSignificant() ) {
                m_undoManager.addEdit( edit );
            }
        }
    }

    /** The job. */
    public IJob getJob() {
        return m_job;
    }

    /** Whether a data object was added or changed and not saved since. */
    public boolean areAnyDataObjectsChanged() {
        return !m_changed.isEmpty();
    }

    /** The data objects added or changed and not saved since. */
    public List<IObject> getChangedDataObjects() {
        return new ArrayList<IObject>( m_changed );
    }

    /** This model records undoable edits. */
    public boolean isUndoSupported() {
        return true;
    }

    /** The undo manager holding the model's edits. */
    public UndoManager getUndoManager() {
        return m_undoManager;
    }

    /** Adds the object (a new data object counts as changed) as an undoable edit. */
    public void addObject( final IObject obj ) {
        super.addObject( obj );
        if ( obj instanceof IDataObject && obj.getID().indexOf( '$' ) >= 0 ) {
            m_changed.add( obj );
        }
        recordEdit( () -> removeObject( obj ), () -> addObject( obj ) );
    }

    /** Removes the object as an undoable edit. */
    public void removeObject( final IObject obj ) {
        if ( getObject( obj.getID() ) == obj ) {
            super.removeObject( obj );
            m_changed.remove( obj );
            recordEdit( () -> addObject( obj ), () -> removeObject( obj ) );
        }
    }

    protected void objectSaved( IObject obj, String oldID ) {
        super.objectSaved( obj, oldID );
        m_changed.remove( obj );
    }

    /**
     * Records an edit done by the model's objects or its views, within the open compound undoable
     * if any (undo and redo run with recording off).
     */
    public void recordEdit( final Runnable undo, final Runnable redo ) {
        if ( !m_recording || m_job == null ) {
            return;
        }
        UndoableEdit edit = new AbstractUndoableEdit() {
            public void undo() {
                super.undo();
                replay( undo );
            }

            public void redo() {
                super.redo();
                replay( redo );
            }
        };
        if ( m_compound != null ) {
            m_compound.addEdit( edit );
        }
        else {
            m_undoManager.addEdit( edit );
        }
    }

    private void replay( Runnable r ) {
        m_recording = false;
        try {
            r.run();
        }
        finally {
            m_recording = true;
        }
    }
}
