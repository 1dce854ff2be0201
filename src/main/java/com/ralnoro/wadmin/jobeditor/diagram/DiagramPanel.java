package com.ralnoro.wadmin.jobeditor.diagram;

import com.ralnoro.etl.models.job.impl.DesignTimeJobModel;

/**
 * DiagramPanel.
 */
public class DiagramPanel {

    public DesignTimeJobModel getJobModel() {
        throw new UnsupportedOperationException( "Job-diagram copy and paste, and paste into folders (J6-J8)" );
    }

    public DiagramModel getDiagramModel() {
        throw new UnsupportedOperationException( "Job-diagram copy and paste, and paste into folders (J6-J8)" );
    }
}
