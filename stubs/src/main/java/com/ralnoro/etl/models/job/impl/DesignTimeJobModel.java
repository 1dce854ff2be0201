/*
 * Stand-in for the maker's library (skeleton; see README).
 */
package com.ralnoro.etl.models.job.impl;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.IObject;
import com.ralnoro.etl.models.ModelObjectFactory;
import com.ralnoro.etl.models.job.IJob;
import javax.swing.undo.UndoManager;

/**
 * DesignTimeJobModel.
 */
public class DesignTimeJobModel implements IModel {

    public void startCompoundUndoable() {
        throw new UnsupportedOperationException( "Data-integration model stand-ins and logical types" );
    }

    public void endCompoundUndoable() {
        throw new UnsupportedOperationException( "Data-integration model stand-ins and logical types" );
    }

    public IJob getJob() {
        throw new UnsupportedOperationException( "Data-integration model stand-ins and logical types" );
    }

    public boolean areAnyDataObjectsChanged() {
        throw new UnsupportedOperationException( "Data-integration model stand-ins and logical types" );
    }

    public void setModelEventsEnabled( boolean p0 ) {
        throw new UnsupportedOperationException( "Data-integration model stand-ins and logical types" );
    }

    public boolean isUndoSupported() {
        throw new UnsupportedOperationException( "Data-integration model stand-ins and logical types" );
    }

    public UndoManager getUndoManager() {
        throw new UnsupportedOperationException( "Data-integration model stand-ins and logical types" );
    }

    public void dispose() {
        throw new UnsupportedOperationException( "Data-integration model stand-ins and logical types" );
    }

    public boolean isCopyPaste() {
        throw new UnsupportedOperationException( "Data-integration model stand-ins and logical types" );
    }

    public void setIsCopyPaste( boolean p0 ) {
        throw new UnsupportedOperationException( "Data-integration model stand-ins and logical types" );
    }

    public String createIDForNewObject( String p0 ) {
        throw new UnsupportedOperationException( "Data-integration model stand-ins and logical types" );
    }

    public IObject getObject( String p0 ) {
        throw new UnsupportedOperationException( "Data-integration model stand-ins and logical types" );
    }

    public ModelObjectFactory getObjectFactory() {
        throw new UnsupportedOperationException( "Data-integration model stand-ins and logical types" );
    }

    public void addModelListener( Object p0 ) {
        throw new UnsupportedOperationException( "Data-integration model stand-ins and logical types" );
    }

    public void removeModelListener( Object p0 ) {
        throw new UnsupportedOperationException( "Data-integration model stand-ins and logical types" );
    }
}
