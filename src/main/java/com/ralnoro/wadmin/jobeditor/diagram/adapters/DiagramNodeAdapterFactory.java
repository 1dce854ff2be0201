package com.ralnoro.wadmin.jobeditor.diagram.adapters;

import com.ralnoro.etl.models.IObject;

/**
 * DiagramNodeAdapterFactory.
 */
public class DiagramNodeAdapterFactory {

    public static DiagramNodeAdapterFactory getInstance() {
        throw new UnsupportedOperationException( "Job-diagram copy and paste, and paste into folders (J6-J8)" );
    }

    public IDiagramNodeAdapter createAdapter( IObject p0 ) {
        throw new UnsupportedOperationException( "Job-diagram copy and paste, and paste into folders (J6-J8)" );
    }
}
