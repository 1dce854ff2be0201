/* Stand-in for the data-integration models library: an object of a model. */
package com.ralnoro.etl.models;

/**
 * An object of a model, known by its ID.
 */
public interface IObject {

    /** The repository FQID, or an ID with a `$` while the object is not saved. */
    String getID();
}
