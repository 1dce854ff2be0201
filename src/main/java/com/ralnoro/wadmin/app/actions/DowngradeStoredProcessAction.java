/*
 * Runs the stored process "make compatible" action on one selected stored process.
 * isValidForContext offers the action for a single SimpleObject of public type StoredProcess whose
 * logical object reports usage major version 2. actionPerformed checks the type again but not the
 * version. It opens a temporary object store and converts the object both to a logical object and
 * to a remote Root. It then asks the StoredProcess type's object factory for its actions and fires
 * the one whose class name matches MakeCompatibleAction. The store is disposed in a finally block
 * before any exception is reported and logged.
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

/**
 * This action for stored process model objects.
 */
public class DowngradeStoredProcessAction extends AbstractSelectionAction
{
	//
	// Resource Bundle for this application actions.
	private static final WAdminResource bundle = WAdminResource.getBundle(DowngradeStoredProcessAction.class);

	/**
	 * Construct a new <tt>DowngradeStoredProcessAction</tt> object.
	 */
	public DowngradeStoredProcessAction()
	{
		super(bundle, "AppActionsManager.Action.ContextDowngradeStoredProcess", 256);
	}


	//
	// ======================== AbstractSelectionAction Overrides ====================

	/**
	 * Run the stored process "make compatible" action for the selected object.
	 * @param aSelectedObjects  Array of SimpleObject objects (must be a single stored process).
	 */
	public void actionPerformed(Object[] aSelectedObjects)
	{
		SimpleObject sp = null;
		MdObjectStore store = null;

		// Same type test as isValidForContext, without the version check. Any other selection
		// makes this call do nothing and show no message.
		if ( (aSelectedObjects != null) && (aSelectedObjects.length == 1)
			&& (aSelectedObjects[0] instanceof SimpleObject)
			&& "StoredProcess".equals(((SimpleObject)aSelectedObjects[0]).getPublicType()) )
		{
			sp = (SimpleObject)aSelectedObjects[0];
			try
			{
				// The inner try/finally disposes the store before the outer catch blocks show
				// their dialogs. If createObjectStore throws, store stays null, so the finally
				// block checks for null.
				try
				{
					store = Workspace.getMdFactory().createObjectStore(null,
						"DowngradeStoredProcessAction");
					TypeInterface ti = Factory.getInstance().getTypeInterface("StoredProcess");
					ObjectFactoryInterface ofi = ti.getObjectFactory();
					LogicalObjectInterface loi = ObjectConverter.getInstance().
						convertToLogicalObject(sp);
					// The Root is read through the store opened above, so the store must stay open
					// until getActions and the chosen action have run.
					Root cm = ObjectConverter.getInstance().convertToJOMAObject(store, sp);
					Action[] actions = ofi.getActions(loi, cm, null);
					if ((actions != null) && (actions.length > 0))
					{
						for (int i = 0; i < actions.length; i++)
						{
							Action action = actions[i];
							// Matching is on the exact class name string, so a subclass does not
							// match. The break stops at the first match, and if nothing matches
							// the action ends silently.
							if (action.getClass().getName().equals(
							"com.ralnoro.metadata.logical.storedprocess.MakeCompatibleAction"))
							{
								// The matched action is invoked with a null ActionEvent.
								action.actionPerformed(null);
								break;
							}
						}
					}
				}
				finally
				{
					if (store != null)
					{
						store.dispose();
					}
				}
			}
			catch (LogicalTypeException lte)
			{
				MessageUtil.displayMessage(lte.getLocalizedMessage(), JOptionPane.ERROR_MESSAGE);
				Workspace.getDefaultLogger().error("DowngradeStoredProcessAction", lte);
			}
			catch (RemoteException rme)
			{
				Workspace.handleRemoteException(rme);
				Workspace.getDefaultLogger().error("DowngradeStoredProcessAction", rme);
			}
			catch (MdException mde)
			{
				MessageUtil.displayMetadataExceptionMessage(mde, "Accessing");
				Workspace.getDefaultLogger().error("DowngradeStoredProcessAction", mde);
			}
		}

	}
	
	/**
	 * Accepts every selection; the real filtering happens in isValidForContext and at the start of
	 * actionPerformed.
	 */
	protected boolean isSelectionValid(Object[] aSelectedObjects)
	{
		return true;
	}
	
    /**
     * Validate whether this action is valid for the specified context.<br><br>
     * 
     * @param context The action context.
     * @return True if the action is valid for the specified context; otherwise,
     * 		false.
     */
    public boolean isValidForContext(WsActionContextInterface context)
	{
		Object[] aObjects = context.getSelectedObjects();

		if ( (aObjects != null) && (aObjects.length == 1) )
		{
			if (!(aObjects[0] instanceof SimpleObject))
			{
				return false;
			}

			SimpleObject obj = (SimpleObject)aObjects[0];
			if (!"StoredProcess".equals(obj.getPublicType()))
			{
				return false;
			}

			try
			{
				LogicalObjectInterface loi = ObjectConverter.getInstance().
					convertToLogicalObject(obj);
				// Example: a usage version with major 2 gives true, while major 1 or 3, or a null
				// logical object, gives false.
				return ((loi != null) &&
					(loi.getUsageVersion().getMajorVersion() == 2)) ?
					true : false;
			}
			catch (LogicalTypeException lte)
			{
				// A conversion failure during validation shows an error dialog and is logged, then
				// falls through to return false, so the action is not offered.
				MessageUtil.displayMessage(lte.getLocalizedMessage(), JOptionPane.ERROR_MESSAGE);
				Workspace.getDefaultLogger().error("DowngradeStoredProcessAction", lte);
			}
			catch (RemoteException rme)
			{
				Workspace.handleRemoteException(rme);
				Workspace.getDefaultLogger().error("DowngradeStoredProcessAction", rme);
			}
			catch (MdException mde)
			{
				MessageUtil.displayMetadataExceptionMessage(mde, "Accessing");
				Workspace.getDefaultLogger().error("DowngradeStoredProcessAction", mde);
			}
		}

		// Reached for a null, empty or multi-object selection and after any caught exception.
		return false;
	}


	/**
	 * Validate if selection provider is allowed to be null or not.
	 * <br>
	 * 
	 * @return Always evaluate to true.
	 */
	protected boolean isEnabledWhenNoSelectionProvider()
	{
		return true;
	}
	
}
