/*
 * Stand-in for the maker's library (skeleton; see README).
 */
package com.ralnoro.services.information.publicobject;


/**
 * Interface TypeDescriptorInterface.
 */
public interface TypeDescriptorInterface {

    String getTypeName();
}
