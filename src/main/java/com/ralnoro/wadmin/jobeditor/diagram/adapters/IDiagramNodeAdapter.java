package com.ralnoro.wadmin.jobeditor.diagram.adapters;


/**
 * Interface IDiagramNodeAdapter.
 */
public interface IDiagramNodeAdapter {
}
