/*
 * Stand-in for the maker's library (skeleton; see README).
 */
package com.ralnoro.etl.models;


/**
 * Interface IObject.
 */
public interface IObject {

    String getID();
}
