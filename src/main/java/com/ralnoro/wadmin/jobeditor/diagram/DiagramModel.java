package com.ralnoro.wadmin.jobeditor.diagram;


/**
 * DiagramModel.
 */
public class DiagramModel {

    public boolean getIgnoreEvents() {
        throw new UnsupportedOperationException( "Job-diagram copy and paste, and paste into folders (J6-J8)" );
    }

    public void setIgnoreEvents( boolean p0 ) {
        throw new UnsupportedOperationException( "Job-diagram copy and paste, and paste into folders (J6-J8)" );
    }
}
