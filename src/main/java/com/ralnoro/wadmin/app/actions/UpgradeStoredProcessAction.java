/*
 * Upgrades one selected stored process by asking the StoredProcess logical type's object factory
 * for the actions it offers on that object, then running the one whose class name matches the
 * upgrade action. isValidForContext offers the action only for a single StoredProcess SimpleObject
 * whose usage major version is 1, and actionPerformed repeats the selection checks itself. Each
 * run opens its own metadata object store and disposes of it in a finally block. Failures are
 * shown to the user and logged.
 */
package com.ralnoro.wadmin.app.actions;

import com.ralnoro.metadata.logical.Factory;
import com.ralnoro.metadata.logical.LogicalObjectInterface;
import com.ralnoro.metadata.logical.LogicalTypeException;
import com.ralnoro.metadata.logical.ObjectFactoryInterface;
import com.ralnoro.metadata.logical.TypeInterface;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.MdObjectStore;
import com.ralnoro.metadata.remote.Root;
import com.ralnoro.wadmin.app.ObjectConverter;
import com.ralnoro.workspace.MessageUtil;
import com.ralnoro.workspace.WAdminResource;
import com.ralnoro.workspace.Workspace;
import com.ralnoro.workspace.WsActionContextInterface;
import com.ralnoro.workspace.models.SimpleObject;

import java.rmi.RemoteException;

import javax.swing.Action;
import javax.swing.JOptionPane;

public class UpgradeStoredProcessAction extends AbstractSelectionAction {
	private static final WAdminResource bundle = WAdminResource.getBundle(UpgradeStoredProcessAction.class);
	
	public UpgradeStoredProcessAction() {
		super(bundle, "AppActionsManager.Action.ContextUpgradeStoredProcess", 256); //$NON-NLS-1$
	}

	public void actionPerformed(Object[] aSelectedObjects) {
		SimpleObject sp = null;
		MdObjectStore store = null;

		// With no selection, more than one object, or a non-StoredProcess object, the method
		// returns without any message.
		if (aSelectedObjects == null || aSelectedObjects.length != 1) {	return; }
		if (aSelectedObjects[0] instanceof SimpleObject) {
			if ("StoredProcess".equals(((SimpleObject) aSelectedObjects[0]).getPublicType())) { //$NON-NLS-1$
				sp = (SimpleObject)aSelectedObjects[0];

				try {
					try {
						// The store must exist before convertToJOMAObject, which needs it. The
						// inner finally disposes of it even when a conversion or getActions
						// throws.
						store = Workspace.getMdFactory().createObjectStore(null, "UpgradeStoredProcessAction"); //$NON-NLS-1$
						
						TypeInterface ti = Factory.getInstance().getTypeInterface("StoredProcess"); //$NON-NLS-1$
						ObjectFactoryInterface ofi = ti.getObjectFactory();
						LogicalObjectInterface loi = ObjectConverter.getInstance().convertToLogicalObject(sp);
						Root cm = ObjectConverter.getInstance().convertToJOMAObject(store, sp);
						Action[] actions = ofi.getActions(loi, cm, null);
						
						if (actions != null && actions.length > 0) {
							for (int i = 0; i < actions.length; i++) {
								Action action = actions[i];
								// The class name must match exactly, so a subclass is not picked.
								// Only the first match runs, and it gets a null event.
								if (action.getClass().getName().equals("com.ralnoro.metadata.logical.storedprocess.UpgradeAction")) //$NON-NLS-1$
								{
									action.actionPerformed(null);
									break;
								}
							}
						}
					}
					finally {
						// store is still null if createObjectStore itself threw.
						if (store != null) { store.dispose(); }
					}
				}
				catch (LogicalTypeException e) { MessageUtil.displayMessage(e.getLocalizedMessage(), JOptionPane.ERROR_MESSAGE); Workspace.getDefaultLogger().error("UpgradeStoredProcessAction", e); } //$NON-NLS-1$
				catch (RemoteException e) { Workspace.handleRemoteException(e); Workspace.getDefaultLogger().error("UpgradeStoredProcessAction", e); } //$NON-NLS-1$
				catch (MdException e) { MessageUtil.displayMetadataExceptionMessage(e, "Accessing"); Workspace.getDefaultLogger().error("UpgradeStoredProcessAction", e); } //$NON-NLS-1$ //$NON-NLS-2$
			}
		}
	}

	/**
	 * Always true; the real selection gating is in isValidForContext.
	 */
	protected boolean isSelectionValid(Object[] aSelectedObjects) { return true; }
	public boolean isValidForContext(WsActionContextInterface context) {
		Object[] aObjects = context.getSelectedObjects();

		if (aObjects == null || aObjects.length != 1) {	return false; }
		if (!(aObjects[0] instanceof SimpleObject)) { return false; }

		SimpleObject obj = (SimpleObject) aObjects[0];

		if (!"StoredProcess".equals(obj.getPublicType())) { return false; } //$NON-NLS-1$

		try {
			LogicalObjectInterface loi = ObjectConverter.getInstance().convertToLogicalObject(obj);
			// A null logical object, or any major version other than 1, such as 2, hides the
			// action.
			return (loi != null && loi.getUsageVersion().getMajorVersion() == 1);
		}
		catch (LogicalTypeException e) { MessageUtil.displayMessage(e.getLocalizedMessage(), JOptionPane.ERROR_MESSAGE); Workspace.getDefaultLogger().error("UpgradeStoredProcessAction", e); } //$NON-NLS-1$
		catch (RemoteException e) { Workspace.handleRemoteException(e); Workspace.getDefaultLogger().error("UpgradeStoredProcessAction", e); } //$NON-NLS-1$
		catch (MdException e) { MessageUtil.displayMetadataExceptionMessage(e, "Accessing"); Workspace.getDefaultLogger().error("UpgradeStoredProcessAction", e); } //$NON-NLS-1$ //$NON-NLS-2$
		// Reached only after a caught exception, so an error both shows a message and leaves the
		// action unavailable.
		return false;
	}

	protected boolean isEnabledWhenNoSelectionProvider() { return true; }
}
