/*
 * Stand-in for the maker's library (skeleton; see README).
 */
package com.ralnoro.etl.models.job;

import com.ralnoro.etl.models.IObject;
import com.ralnoro.etl.models.IPersistableObject;
import com.ralnoro.etl.models.impl.OMRAdapter;

/**
 * Interface ITransform.
 */
public interface ITransform extends IPersistableObject, IObject {

    void loadFromOMR( OMRAdapter p0 );

    String getName();

    String getDescription();

    String getDisplayType();

    boolean isUsingUserWrittenCode();

    boolean isCollectingDiagnostics();

    boolean isCheckpointEnabled();

    boolean isRunAlways();

    IJob getJob();
}
