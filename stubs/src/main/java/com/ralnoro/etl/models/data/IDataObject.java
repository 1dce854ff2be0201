/*
 * Stand-in for the maker's library (skeleton; see README).
 */
package com.ralnoro.etl.models.data;

import com.ralnoro.etl.models.IObject;

/**
 * Interface IDataObject.
 */
public interface IDataObject extends IObject {
}
