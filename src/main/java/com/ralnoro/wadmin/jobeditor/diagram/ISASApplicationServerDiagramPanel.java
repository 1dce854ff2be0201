package com.ralnoro.wadmin.jobeditor.diagram;

import com.ralnoro.workspace.WsAppServer;
import com.ralnoro.workspace.WsSelectionProvider;

/**
 * A diagram view that has a workspace server of its own, which actions working on its selection
 * use instead of opening one.
 */
public interface ISASApplicationServerDiagramPanel extends WsSelectionProvider
{
	/**
	 * Returns the view's workspace server, or null when it has none.
	 */
	WsAppServer getSASAppServer();
}
