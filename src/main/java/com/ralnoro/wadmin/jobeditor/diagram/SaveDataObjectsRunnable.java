package com.ralnoro.wadmin.jobeditor.diagram;

import com.ralnoro.etl.models.job.impl.DesignTimeJobModel;

/**
 * SaveDataObjectsRunnable.
 */
public class SaveDataObjectsRunnable implements Runnable {

    public SaveDataObjectsRunnable( DesignTimeJobModel p0 ) {
        throw new UnsupportedOperationException( "Job-diagram copy and paste, and paste into folders (J6-J8)" );
    }

    public void run() {
        throw new UnsupportedOperationException( "Job-diagram copy and paste, and paste into folders (J6-J8)" );
    }
}
