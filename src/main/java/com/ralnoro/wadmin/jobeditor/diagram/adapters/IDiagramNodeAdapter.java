package com.ralnoro.wadmin.jobeditor.diagram.adapters;

/**
 * How a job diagram shows one model object as a node.
 */
public interface IDiagramNodeAdapter
{
	/**
	 * Returns the text shown on the node.
	 */
	String getLabel();
}
