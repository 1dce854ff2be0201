/*
 * Stand-in for the maker's library (skeleton; see README).
 */
package com.ralnoro.metadata.logical;


/**
 * Interface TypeInterface.
 */
public interface TypeInterface {

    ObjectFactoryInterface getObjectFactory();
}
