package com.ralnoro.wadmin.jobeditor.diagram;

import com.ralnoro.workspace.WsSelectionProvider;

/**
 * DiagramTab.
 */
public class DiagramTab implements WsSelectionProvider {

    public DiagramPanel getDiagramPanel() {
        throw new UnsupportedOperationException( "Job-diagram copy and paste, and paste into folders (J6-J8)" );
    }

    public Object[] getSelectedObjects() {
        throw new UnsupportedOperationException( "Job-diagram copy and paste, and paste into folders (J6-J8)" );
    }
}
