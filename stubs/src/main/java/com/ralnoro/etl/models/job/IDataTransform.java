/*
 * Stand-in for the maker's library (skeleton; see README).
 */
package com.ralnoro.etl.models.job;

import com.ralnoro.etl.models.IPersistableObject;
import com.ralnoro.etl.models.data.IDataObject;
import java.util.List;

/**
 * Interface IDataTransform.
 */
public interface IDataTransform extends IPersistableObject {

    List<IDataObject> getDataTargets();

    List<IDataObject> getDataSources();
}
