/* Stand-in for the data-integration models library: a transformation of a job. */
package com.ralnoro.etl.models.job;

import com.ralnoro.etl.models.IObject;
import com.ralnoro.etl.models.IPersistableObject;
import com.ralnoro.etl.models.impl.OMRAdapter;
import com.ralnoro.metadata.remote.MdException;

import java.rmi.RemoteException;

/**
 * A transformation step of a job.
 */
public interface ITransform extends IPersistableObject, IObject {

    /** Reads the transformation's state from its metadata object in the adapter's store. */
    void loadFromOMR( OMRAdapter omr ) throws MdException, RemoteException;

    /** The name. */
    String getName();

    /** The description. */
    String getDescription();

    /** The kind of transformation shown to the user (e.g. SQL Join). */
    String getDisplayType();

    /** Whether the step runs user-written code. */
    boolean isUsingUserWrittenCode();

    /** Whether the step collects diagnostics. */
    boolean isCollectingDiagnostics();

    /** Whether the step is a checkpoint. */
    boolean isCheckpointEnabled();

    /** Whether the step runs even after an earlier step failed. */
    boolean isRunAlways();

    /** The job holding the step. */
    IJob getJob();
}
