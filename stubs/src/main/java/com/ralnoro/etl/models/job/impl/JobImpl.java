/* Stand-in for the data-integration models library: a job. */
package com.ralnoro.etl.models.job.impl;

import com.ralnoro.etl.models.impl.BaseModel;
import com.ralnoro.etl.models.impl.MdView;
import com.ralnoro.etl.models.impl.ModelObject;
import com.ralnoro.etl.models.job.IDataTransform;
import com.ralnoro.etl.models.job.IJob;
import com.ralnoro.etl.models.job.ITransform;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.Root;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A job (Job) and its transformation steps (association Steps).
 */
public class JobImpl extends ModelObject implements IJob {

    private final List<ITransform> m_transforms = new TransformList();

    /** The job for the metadata job. */
    public JobImpl( BaseModel model, Root root ) {
        super( model, root );
    }

    public void load( Root root ) throws MdException, RemoteException {
        super.load( root );
        m_transforms.clear();
        for ( Object o : objects( MdView.of( root ).getSteps() ) ) {
            if ( o instanceof ITransform ) {
                m_transforms.add( (ITransform) o );
            }
        }
    }

    public List<ITransform> getTransformsList() {
        return m_transforms;
    }

    /** The steps in list order, except that a step comes after the steps writing its sources. */
    public List getControlOrderedTransformsList() {
        List<ITransform> left = new ArrayList<ITransform>( m_transforms );
        List<ITransform> ordered = new ArrayList<ITransform>();
        while ( !left.isEmpty() ) {
            ITransform next = left.get( 0 );
            for ( ITransform t : left ) {
                if ( !readsFromAny( t, left ) ) {
                    next = t;
                    break;
                }
            }
            left.remove( next );
            ordered.add( next );
        }
        return ordered;
    }

    private static boolean readsFromAny( ITransform t, List<ITransform> others ) {
        for ( ITransform o : others ) {
            if ( o != t && t instanceof IDataTransform && o instanceof IDataTransform
                && !Collections.disjoint( ((IDataTransform) t).getDataSources(), ((IDataTransform) o).getDataTargets() ) ) {
                return true;
            }
        }
        return false;
    }

    /** The step list; an add is an undoable edit of a DesignTimeJobModel. */
    private class TransformList extends ArrayList<ITransform> {

        private static final long serialVersionUID = 1L;

        public boolean add( ITransform t ) {
            super.add( t );
            if ( m_model instanceof DesignTimeJobModel ) {
                ((DesignTimeJobModel) m_model).recordEdit( () -> remove( t ), () -> super.add( t ) );
            }
            return true;
        }
    }
}
