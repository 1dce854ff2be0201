/*
 * Stand-in for the maker's library (skeleton; see README).
 */
package com.ralnoro.etl.models.job;

import com.ralnoro.etl.models.IModel;
import java.util.List;

/**
 * Interface IJob.
 */
public interface IJob {

    String getID();

    IModel getModel();

    List<ITransform> getTransformsList();

    List getControlOrderedTransformsList();
}
