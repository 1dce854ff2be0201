/*
 * Stand-in for the maker's library (skeleton; see README).
 */
package com.ralnoro.etl.models.impl;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.IObject;
import com.ralnoro.etl.models.ModelObjectFactory;

/**
 * BaseModel.
 */
public class BaseModel implements IModel {

    public BaseModel() {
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
