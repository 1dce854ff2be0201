/* Stand-in for the data-integration models library: a model holding objects. */
package com.ralnoro.etl.models;

/**
 * A set of model objects (jobs, transformations, tables, libraries, servers) kept by ID.
 */
public interface IModel {

    /** Forgets every object and listener. */
    void dispose();

    /** Whether the model is being used for copy and paste. */
    boolean isCopyPaste();

    /** Marks the model as being used for copy and paste. */
    void setIsCopyPaste( boolean copyPaste );

    /** A new unique ID with a `$` for an object created in the given job. */
    String createIDForNewObject( String jobID );

    /** The model's object with that ID, or null. */
    IObject getObject( String id );

    /** The factory building this model's objects from metadata objects. */
    ModelObjectFactory getObjectFactory();

    /** Adds a listener of the model's events. */
    void addModelListener( IModelListener listener );

    /** Removes a listener of the model's events. */
    void removeModelListener( IModelListener listener );
}
