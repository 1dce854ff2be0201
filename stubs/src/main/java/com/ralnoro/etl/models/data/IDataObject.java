/* Stand-in for the data-integration models library: a data object of a job. */
package com.ralnoro.etl.models.data;

import com.ralnoro.etl.models.IObject;

/**
 * An object holding data that a job reads or writes (a table).
 */
public interface IDataObject extends IObject {
}
