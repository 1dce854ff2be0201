/* Stand-in for the data-integration models library: listener of a model. */
package com.ralnoro.etl.models;

/**
 * Hears the objects added to and removed from a model, and its other events.
 */
public interface IModelListener {

    /** An object was added to the model. */
    void objectAdded( IObject obj );

    /** An object was removed from the model. */
    void objectRemoved( IObject obj );

    /** Any other model event, named by its type. */
    void modelEvent( String type );

    /** A model event with the object it concerns (e.g. the paste that completed); heard as modelEvent(type) unless overridden. */
    default void modelEvent( String type, Object data ) {
        modelEvent( type );
    }
}
