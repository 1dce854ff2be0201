/* Stand-in for the data-integration models library: a transformation reading and writing data. */
package com.ralnoro.etl.models.job;

import com.ralnoro.etl.models.IPersistableObject;
import com.ralnoro.etl.models.data.IDataObject;

import java.util.List;

/**
 * A transformation with data sources and targets.
 */
public interface IDataTransform extends IPersistableObject {

    /** The tables the transformation writes. */
    List<IDataObject> getDataTargets();

    /** The tables the transformation reads. */
    List<IDataObject> getDataSources();
}
