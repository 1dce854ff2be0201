/* Stand-in for the data-integration models library: a job. */
package com.ralnoro.etl.models.job;

import com.ralnoro.etl.models.IModel;

import java.util.List;

/**
 * A job: transformations over tables.
 */
public interface IJob {

    /** The job's ID. */
    String getID();

    /** The model holding the job. */
    IModel getModel();

    /** The job's transformations; adding one is recorded in the model (and undoable). */
    List<ITransform> getTransformsList();

    /** The transformations in the order they run: each after those writing its sources. */
    List getControlOrderedTransformsList();
}
