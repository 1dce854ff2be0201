/* Stand-in for the data-integration models library: the base of the model objects. */
package com.ralnoro.etl.models.impl;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.IOMRPersistable;
import com.ralnoro.etl.models.IObject;
import com.ralnoro.etl.models.IPersistableObject;
import com.ralnoro.metadata.remote.AssociationList;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.Root;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;

/**
 * A model object built from a metadata object of the same ID: name and description, read with
 * load, written into a store with saveToOMR, deleted from a store with deleteFromOMR.
 */
public abstract class ModelObject implements IObject, IPersistableObject, IOMRPersistable {

    protected final BaseModel m_model;
    protected final String m_metadataType;
    protected String m_id;
    protected String m_name = "";
    protected String m_description = "";

    protected ModelObject( BaseModel model, Root root ) {
        m_model = model;
        m_id = root.getFQID();
        m_metadataType = root.getCMetadataType();
    }

    public String getID() {
        return m_id;
    }

    /** The model holding the object. */
    public IModel getModel() {
        return m_model;
    }

    /** The name. */
    public String getName() {
        return m_name;
    }

    /** The description. */
    public String getDescription() {
        return m_description;
    }

    /** The metadata type the object is saved as. */
    public String getMetadataType() {
        return m_metadataType;
    }

    /** Reads the object's state from its metadata object. */
    public void load( Root root ) throws MdException, RemoteException {
        m_name = root.getName();
        m_description = root.getDesc();
    }

    /** Writes the object's state into its metadata object. */
    protected void save( Root root, OMRAdapter omr ) throws MdException, RemoteException {
        root.setName( m_name );
        root.setDesc( m_description );
    }

    public void saveToOMR( OMRAdapter omr ) throws MdException, RemoteException {
        save( omr.getOMRObject( this ), omr );
    }

    /** Reads the object's state from its metadata object in the adapter's store. */
    public void loadFromOMR( OMRAdapter omr ) throws MdException, RemoteException {
        Root root = (Root) omr.getOMRStore().getObject( m_id, true );
        if ( root == null ) {
            throw new MdException( "No metadata object " + m_id );
        }
        load( root );
    }

    public void deleteFromOMR( OMRAdapter omr ) throws MdException, RemoteException {
        if ( omr.getOMRStore().getObject( m_id, true ) != null ) {
            omr.getOMRStore().deleteObjectFromStore( m_id );
        }
    }

    /** The model objects for the metadata objects of an association. */
    protected List<IObject> objects( AssociationList list ) throws MdException, RemoteException {
        List<IObject> objects = new ArrayList<IObject>();
        for ( Object o : list.toArray() ) {
            objects.add( m_model.getObjectFactory().createObjectFromOMRObject( (Root) o ) );
        }
        return objects;
    }

    /** Makes the association hold exactly the metadata objects of the model objects, saving new ones first. */
    protected static void setObjects( AssociationList list, List<?> objects, OMRAdapter omr ) throws MdException, RemoteException {
        List<Root> roots = new ArrayList<Root>();
        for ( Object o : objects ) {
            ModelObject mo = (ModelObject) o;
            if ( mo.getID().indexOf( '$' ) >= 0 ) {
                mo.saveToOMR( omr );
            }
            roots.add( omr.getOMRObject( mo ) );
        }
        for ( Object o : list.toArray() ) {
            if ( !roots.contains( o ) ) {
                list.removeElement( o );
            }
        }
        for ( Root r : roots ) {
            list.add( r );
        }
    }
}
