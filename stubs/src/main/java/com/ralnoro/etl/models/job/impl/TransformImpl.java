/* Stand-in for the data-integration models library: a transformation step of a job. */
package com.ralnoro.etl.models.job.impl;

import com.ralnoro.etl.models.IObject;
import com.ralnoro.etl.models.IPasteModify;
import com.ralnoro.etl.models.data.IDataObject;
import com.ralnoro.etl.models.impl.BaseModel;
import com.ralnoro.etl.models.impl.MdView;
import com.ralnoro.etl.models.impl.ModelObject;
import com.ralnoro.etl.models.impl.OMRAdapter;
import com.ralnoro.etl.models.job.IDataTransform;
import com.ralnoro.etl.models.job.IJob;
import com.ralnoro.etl.models.job.ITransform;
import com.ralnoro.metadata.remote.AssociationList;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.Root;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;

/**
 * A transformation step (TransformationStep): TransformRole (the type shown), the flags
 * IsUserWrittenCode, IsCollectingDiagnostics, IsCheckpoint, IsRunAlways, and the tables it reads
 * (ClassifierSources) and writes (ClassifierTargets).
 */
public class TransformImpl extends ModelObject implements ITransform, IDataTransform, IPasteModify {

    private String m_displayType = "";
    private boolean m_userWrittenCode;
    private boolean m_collectingDiagnostics;
    private boolean m_checkpoint;
    private boolean m_runAlways;
    private final List<IDataObject> m_sources = new ArrayList<IDataObject>();
    private final List<IDataObject> m_targets = new ArrayList<IDataObject>();

    /** The transformation for the metadata step. */
    public TransformImpl( BaseModel model, Root root ) {
        super( model, root );
    }

    public void load( Root root ) throws MdException, RemoteException {
        super.load( root );
        MdView view = MdView.of( root );
        m_displayType = view.getTransformRole();
        m_userWrittenCode = view.getIsUserWrittenCode();
        m_collectingDiagnostics = view.getIsCollectingDiagnostics();
        m_checkpoint = view.getIsCheckpoint();
        m_runAlways = view.getIsRunAlways();
        dataObjects( view.getClassifierSources(), m_sources );
        dataObjects( view.getClassifierTargets(), m_targets );
    }

    protected void save( Root root, OMRAdapter omr ) throws MdException, RemoteException {
        super.save( root, omr );
        MdView view = MdView.of( root );
        view.setTransformRole( m_displayType );
        view.setIsUserWrittenCode( m_userWrittenCode );
        view.setIsCollectingDiagnostics( m_collectingDiagnostics );
        view.setIsCheckpoint( m_checkpoint );
        view.setIsRunAlways( m_runAlways );
        setObjects( view.getClassifierSources(), m_sources, omr );
        setObjects( view.getClassifierTargets(), m_targets, omr );
    }

    private void dataObjects( AssociationList list, List<IDataObject> into ) throws MdException, RemoteException {
        into.clear();
        for ( IObject o : objects( list ) ) {
            if ( o instanceof IDataObject ) {
                into.add( (IDataObject) o );
            }
        }
    }

    public String getDisplayType() {
        return m_displayType;
    }

    public boolean isUsingUserWrittenCode() {
        return m_userWrittenCode;
    }

    public boolean isCollectingDiagnostics() {
        return m_collectingDiagnostics;
    }

    public boolean isCheckpointEnabled() {
        return m_checkpoint;
    }

    public boolean isRunAlways() {
        return m_runAlways;
    }

    /** The job of the model (a DesignTimeJobModel), or null. */
    public IJob getJob() {
        return m_model instanceof DesignTimeJobModel ? ((DesignTimeJobModel) m_model).getJob() : null;
    }

    public List<IDataObject> getDataTargets() {
        return m_targets;
    }

    public List<IDataObject> getDataSources() {
        return m_sources;
    }

    /** The step's sources and targets, to be placed with it. */
    public List<IObject> pasteAction() {
        List<IObject> objects = new ArrayList<IObject>( m_sources );
        objects.addAll( m_targets );
        return objects;
    }
}
