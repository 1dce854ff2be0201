package com.ralnoro.wadmin.jobeditor.diagram.adapters;

import com.ralnoro.etl.models.IObject;
import com.ralnoro.etl.models.data.ITable;
import com.ralnoro.etl.models.job.ITransform;

/**
 * Makes the node adapters of a job diagram: transformations and tables are shown as nodes, other
 * model objects (libraries, servers, columns) are not.
 */
public class DiagramNodeAdapterFactory
{
	/**
	 * One shared instance. It holds no state, so sharing it is enough.
	 */
	private static final DiagramNodeAdapterFactory s_instance = new DiagramNodeAdapterFactory();

	/**
	 * Returns the factory.
	 */
	public static DiagramNodeAdapterFactory getInstance()
	{
		return s_instance;
	}

	/**
	 * Returns the adapter showing the object as a node, or null when the diagram does not show it.
	 */
	public IDiagramNodeAdapter createAdapter(IObject obj)
	{
		if (obj instanceof ITransform)
		{
			// The name is read on each call, so a rename shows at the next paint.
			return () -> ((ITransform) obj).getName();
		}
		if (obj instanceof ITable)
		{
			return () -> ((ITable) obj).getName();
		}
		// DiagramModel and PasteItemsContainer treat null as "not shown on the diagram".
		return null;
	}
}
