/*
 * Stand-in for the maker's library (skeleton; see README).
 */
package com.ralnoro.etl.models;


/**
 * Interface IModel.
 */
public interface IModel {

    void dispose();

    boolean isCopyPaste();

    void setIsCopyPaste( boolean p0 );

    String createIDForNewObject( String p0 );

    IObject getObject( String p0 );

    ModelObjectFactory getObjectFactory();

    void addModelListener( Object p0 );

    void removeModelListener( Object p0 );
}
