/* Stand-in for the data-integration models library: builds model objects from metadata objects. */
package com.ralnoro.etl.models;

import com.ralnoro.etl.models.impl.BaseModel;
import com.ralnoro.etl.models.impl.LibraryImpl;
import com.ralnoro.etl.models.impl.ModelObject;
import com.ralnoro.etl.models.impl.ServerImpl;
import com.ralnoro.etl.models.impl.TableImpl;
import com.ralnoro.etl.models.job.impl.JobImpl;
import com.ralnoro.etl.models.job.impl.TransformImpl;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.Root;

import java.rmi.RemoteException;

/**
 * Builds the objects of one model from metadata objects, by metadata type: Job, TransformationStep,
 * PhysicalTable, WorkTable, ExternalTable, SASLibrary, ServerContext.
 */
public class ModelObjectFactory {

    private final BaseModel m_model;

    /** The factory of the model's objects. */
    public ModelObjectFactory( BaseModel model ) {
        m_model = model;
    }

    /** The model's object for the metadata object; when the model has none, it is built, loaded and added. */
    public IObject createObjectFromOMRObject( Root root ) throws MdException, RemoteException {
        IObject existing = m_model.getObject( root.getFQID() );
        if ( existing != null ) {
            return existing;
        }
        ModelObject obj;
        switch ( root.getCMetadataType() ) {
            case "Job": obj = new JobImpl( m_model, root ); break;
            case "TransformationStep": obj = new TransformImpl( m_model, root ); break;
            case "PhysicalTable": obj = new TableImpl.Physical( m_model, root ); break;
            case "WorkTable": obj = new TableImpl.Work( m_model, root ); break;
            case "ExternalTable": obj = new TableImpl.External( m_model, root ); break;
            case "SASLibrary": obj = new LibraryImpl( m_model, root ); break;
            case "ServerContext": obj = new ServerImpl( m_model, root ); break;
            default: throw new MdException( "No model object for metadata type " + root.getCMetadataType() );
        }
        obj.load( root );
        m_model.addObject( obj );
        return obj;
    }
}
