package com.ralnoro.wadmin.app.actions;

import com.ralnoro.workspace.WsAbstractApplicationActionsManager;

/**
 * The application's actions manager: creates the application's actions and hands them on to the
 * shell. Once created it is the manager WsAbstractApplicationActionsManager.getInstance() returns,
 * so the actions read the selection provider the shell sets on it.
 */
public class AppActionsManager extends WsAbstractApplicationActionsManager
{
    private final AbstractSelectionAction[] m_actions;

    /**
     * Creates the manager and its actions: Paste, Upgrade Stored Process, Downgrade Stored Process
     * and Update Metadata.
     */
    public AppActionsManager()
    {
        // Created once per manager. getActions returns this same array, not a copy.
        m_actions = new AbstractSelectionAction[] { new JobPasteAction(), new UpgradeStoredProcessAction(),
                new DowngradeStoredProcessAction(), new UpdateMetadataAction() };
    }

    /**
     * Returns the application's actions.
     */
    public AbstractSelectionAction[] getActions()
    {
        return m_actions;
    }
}
