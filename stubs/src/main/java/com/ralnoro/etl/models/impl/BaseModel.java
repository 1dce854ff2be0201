/* Stand-in for the data-integration models library: a model holding objects by ID. */
package com.ralnoro.etl.models.impl;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.IModelListener;
import com.ralnoro.etl.models.IObject;
import com.ralnoro.etl.models.ModelObjectFactory;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A model: its objects by ID, its listeners, the copy-paste flag and the factory of its objects.
 */
public class BaseModel implements IModel {

    private final Map<String, IObject> m_objects = new LinkedHashMap<String, IObject>();
    private final List<IModelListener> m_listeners = new ArrayList<IModelListener>();
    private final ModelObjectFactory m_factory = new ModelObjectFactory( this );
    private boolean m_copyPaste;
    private boolean m_eventsEnabled = true;
    private int m_lastNewID;

    /** An empty model. */
    public BaseModel() {
    }

    public void dispose() {
        m_objects.clear();
        m_listeners.clear();
    }

    public boolean isCopyPaste() {
        return m_copyPaste;
    }

    public void setIsCopyPaste( boolean copyPaste ) {
        m_copyPaste = copyPaste;
    }

    /** The job's repository ID and a dot (if any), then `$` and a sequence number, e.g. `A5XQ0F2B.$0000003`. */
    public String createIDForNewObject( String jobID ) {
        String id;
        do {
            String number = "$" + String.format( "%07d", ++m_lastNewID );
            id = jobID != null && jobID.indexOf( '.' ) > 0 ? jobID.substring( 0, jobID.indexOf( '.' ) + 1 ) + number : number;
        } while ( m_objects.containsKey( id ) );
        return id;
    }

    public IObject getObject( String id ) {
        return m_objects.get( id );
    }

    public ModelObjectFactory getObjectFactory() {
        return m_factory;
    }

    public void addModelListener( IModelListener listener ) {
        m_listeners.add( listener );
    }

    public void removeModelListener( IModelListener listener ) {
        m_listeners.remove( listener );
    }

    /** Adds an object (replacing one with the same ID) and tells the listeners. */
    public void addObject( IObject obj ) {
        m_objects.put( obj.getID(), obj );
        for ( IModelListener l : listeners() ) {
            l.objectAdded( obj );
        }
    }

    /** Removes an object and tells the listeners. */
    public void removeObject( IObject obj ) {
        if ( m_objects.remove( obj.getID() ) != null ) {
            for ( IModelListener l : listeners() ) {
                l.objectRemoved( obj );
            }
        }
    }

    /** Tells the listeners of an event of the given type concerning the given object. */
    public void fireModelEvent( String type, Object data ) {
        for ( IModelListener l : listeners() ) {
            l.modelEvent( type, data );
        }
    }

    /** Whether listeners hear the model's events. */
    public void setModelEventsEnabled( boolean enabled ) {
        m_eventsEnabled = enabled;
    }

    /** Called after the object was saved: files it under its new ID. */
    protected void objectSaved( IObject obj, String oldID ) {
        if ( m_objects.get( oldID ) == obj ) {
            m_objects.remove( oldID );
            m_objects.put( obj.getID(), obj );
        }
    }

    private List<IModelListener> listeners() {
        return m_eventsEnabled ? new ArrayList<IModelListener>( m_listeners ) : new ArrayList<IModelListener>();
    }
}
