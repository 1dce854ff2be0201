package com.ralnoro.wadmin.jobeditor.diagram;

import com.ralnoro.workspace.WsAppServer;
import com.ralnoro.workspace.WsSelectionProvider;

/**
 * Interface ISASApplicationServerDiagramPanel.
 */
public interface ISASApplicationServerDiagramPanel extends WsSelectionProvider {

    WsAppServer getSASAppServer();
}
