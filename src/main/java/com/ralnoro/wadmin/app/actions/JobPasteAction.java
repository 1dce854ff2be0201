/*
 * Pastes copied content either into an open job diagram or into a metadata folder tree. Each entry
 * point first checks whether this action's selection provider is a DiagramTab. If it is, the code
 * reads the PFD flavor from the system clipboard and pastes it into the job model inside one
 * compound undoable edit. If it is not, the entry point delegates to the matching ForPaste method,
 * which calls TransportUtil.doPaste with a target folder, a category string or no target. A
 * CopyListListener registered in the constructor recomputes the enabled state with
 * isSelectionValid whenever CopyPasteUtil's copy list changes.
 */
package com.ralnoro.wadmin.app.actions;

import com.ralnoro.etl.models.impl.ModelLogger;
import com.ralnoro.etl.models.job.IJob;
import com.ralnoro.etl.models.job.impl.DesignTimeJobModel;
import com.ralnoro.metadata.promotion.visuals.CopyListListener;
import com.ralnoro.metadata.promotion.visuals.CopyPasteUtil;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.MdObjectStore;
import com.ralnoro.metadata.remote.Tree;
import com.ralnoro.services.ServiceException;
import com.ralnoro.wadmin.app.AppIconFactory;
import com.ralnoro.wadmin.app.TransportUtil;
import com.ralnoro.wadmin.jobeditor.diagram.DiagramPanel;
import com.ralnoro.wadmin.jobeditor.diagram.DiagramTab;
import com.ralnoro.wadmin.jobeditor.diagram.SaveDataObjectsRunnable;
import com.ralnoro.wadmin.jobeditor.diagram.copypaste.PFDCopyPaste;
import com.ralnoro.wadmin.jobeditor.diagram.copypaste.PFDCopyPasteSerializer;
import com.ralnoro.wadmin.jobeditor.diagram.copypaste.PFDObjectSelection;
import com.ralnoro.wadmin.visuals.common.ModelUIUtilities;
import com.ralnoro.workspace.MessageUtil;
import com.ralnoro.workspace.OpRequestUI;
import com.ralnoro.workspace.WAdminResource;
import com.ralnoro.workspace.Workspace;
import com.ralnoro.workspace.WsAbstractApplicationActionsManager;
import com.ralnoro.workspace.WsActionContextInterface;
import com.ralnoro.workspace.WsSelectionProvider;
import com.ralnoro.workspace.metadata.WsMetadataUtil;
import com.ralnoro.workspace.models.SimpleObject;
import com.ralnoro.workspace.models.impl.SimpleObjectImpl;
import com.ralnoro.workspace.visuals.tree.TransformationsTree;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;
import java.rmi.RemoteException;

import javax.swing.JOptionPane;
import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

/**
 * Paste an action
 */
class JobPasteAction extends AbstractSelectionAction
{
    //
    // Resource Bundle for this application actions.
    private static final WAdminResource bundle = WAdminResource.getBundle(JobPasteAction.class);

    /**
     * Construct a new <tt>JobPasteAction</tt> object.
     */
    public JobPasteAction()
    {
        super(bundle, "AppActionsManager.Action.EditPaste", 0);

        setIcon(AppIconFactory.getInstance().getIconForAction("Common:Paste"));

        // The enabled state is refreshed when the copy list changes, not only when the selection
        // changes. A fresh copy can therefore enable Paste for a folder or diagram that is already
        // selected.
        CopyPasteUtil.addCopyListListener(new CopyListListener()
        {
            public void copyListChanged()
            {
                // If there is no selected objects, the Paste is not valid.

                final WsAbstractApplicationActionsManager actionsMgr = WsAbstractApplicationActionsManager.getInstance();
                // With no actions manager or no selection provider, Paste is disabled rather than
                // left in its previous state.
                if (actionsMgr != null)
                {
                    WsSelectionProvider selectionProvider = actionsMgr.getSelectionProvider();
                    if (selectionProvider != null)
                    {
                        Object[] aSelectedObjects = selectionProvider.getSelectedObjects();
                        setEnabled(isSelectionValid(aSelectedObjects));
                        return;
                    }
                }
                setEnabled(false);
            }
        });
    }

    /**
     * Paste the objects held by the itemlist to the target folder.
     * @param aSelectedObjects  Array of SimpleObject objects.
     */
    protected void actionPerformed(Object[] aSelectedObjects)
    {
        final WsSelectionProvider provider = getSelectionProvider();

        // Any provider other than a diagram tab takes the folder and tree paste path.
        if (!(provider instanceof DiagramTab))
        {
            actionPerformedForPaste(aSelectedObjects);
            return;
        }

        Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();

        final DiagramTab diagram = (DiagramTab) provider;

        final DiagramPanel panel = diagram.getDiagramPanel();
        DesignTimeJobModel model = panel.getJobModel();

        // This call is paired with endCompoundUndoable in the finally block below. The paste and
        // any following save therefore form one compound edit, and the edit is closed even when an
        // exception is thrown.
        model.startCompoundUndoable();
        try
        {
            Transferable t = clipboard.getContents(null);

            // If the clipboard no longer holds the PFD flavor, for example because it changed
            // after validation, this throws UnsupportedFlavorException, which is caught below.
            PFDCopyPasteSerializer s = (PFDCopyPasteSerializer) t.getTransferData(PFDCopyPaste.PFDFlavor);
            PFDObjectSelection cp = new PFDObjectSelection(s);

            cp.pasteObjects(panel.getDiagramModel(), model, Workspace.getMdFactory(), model.getJob(), true);

            // Data objects are saved only when the paste changed some of them. The save runs
            // through OpRequestUI, using the bundle's title and message.
            if (model.areAnyDataObjectsChanged())
            {
                SaveDataObjectsRunnable run = new SaveDataObjectsRunnable(model);

                // Model events stay off during the save and are switched back on in the finally
                // block, even if the save throws. When undo is supported, an UnableToUndoUndoable
                // edit is added before events resume.
                model.setModelEventsEnabled(false);
                try
                {
                    OpRequestUI op = new OpRequestUI();
                    op.setTitle(bundle.getString("JobPasteAction.SavingChanges.txt"));
                    op.setMessage(bundle.getString("JobPasteAction.Saving.txt"));
                    op.execute(run);
                }
                finally
                {
                    if (model.isUndoSupported())
                    {
                        model.getUndoManager().addEdit(new ModelUIUtilities.UnableToUndoUndoable(model));
                    }
                    model.setModelEventsEnabled(true);
                }
            }
        }
        catch (ServiceException se)
        {
            // Each exception type is logged under its own name. Service and remote failures go to
            // the workspace handlers, and the rest show their localized message.
            ModelLogger.getDefaultLogger().error("ServiceException", se);
            Workspace.handleServiceException(se);
        }
        catch (RemoteException re)
        {
            ModelLogger.getDefaultLogger().error("RemoteException", re);
            Workspace.handleRemoteException(re);
        }
        catch (MdException me)
        {
            ModelLogger.getDefaultLogger().error("MdException", me);
            MessageUtil.displayMetadataExceptionMessage(me, "Accessing"); //$NON-NLS-1$
        }
        catch (IOException ioe)
        {
            ModelLogger.getDefaultLogger().error("IOException", ioe);
            MessageUtil.displayMessage(ioe.getLocalizedMessage(), JOptionPane.ERROR_MESSAGE);
        }
        catch (SAXException se)
        {
            ModelLogger.getDefaultLogger().error("SAXException", se);
            MessageUtil.displayMessage(se.getLocalizedMessage(), JOptionPane.ERROR_MESSAGE);
        }
        catch (ParserConfigurationException pce)
        {
            ModelLogger.getDefaultLogger().error("ParserConfigurationException", pce);
            MessageUtil.displayMessage(pce.getLocalizedMessage(), JOptionPane.ERROR_MESSAGE);
        }
        catch (ClassNotFoundException cnfe)
        {
            ModelLogger.getDefaultLogger().error("ClassNotFoundException", cnfe);
            MessageUtil.displayMessage(cnfe.getLocalizedMessage(), JOptionPane.ERROR_MESSAGE);
        }
        catch (UnsupportedFlavorException e)
        {
            ModelLogger.getDefaultLogger().error("UnsupportedFlavorException", e);
            MessageUtil.displayMessage(e.getLocalizedMessage(), JOptionPane.ERROR_MESSAGE);
        }
        finally
        {
            model.endCompoundUndoable();
        }
    }

    /**
     * Validate the objects in the itemlist to be valid to paste to the target.
     * @param aSelectedObjects  Array of SimpleObject objects.
     */
    protected boolean isSelectionValid(Object[] aSelectedObjects)
    {
        final WsSelectionProvider provider = getSelectionProvider();

        if (!(provider instanceof DiagramTab))
        {
            return isSelectionValidForPaste(aSelectedObjects);
        }
        // For a diagram, validity depends only on the clipboard holding the PFD flavor; the
        // selected objects are not inspected.
        final Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();

        Transferable contents = clipboard.getContents(null);

        return ((contents != null) && contents.isDataFlavorSupported(PFDCopyPaste.PFDFlavor));
    }

    /**
     * Validate the specified context.<br><br>
     * 
     * @param context The action context.
     * @return True if the action is valid for the specified context; otherwise,
     * 		false.
     */
    public boolean isValidForContext( WsActionContextInterface context )
    {
        final WsSelectionProvider provider = getSelectionProvider();

        if (!(provider instanceof DiagramTab))
        {
            return isValidForContextForPaste(context);
        }
        // In a diagram the context must be a DiagramTab whose first selected object is an IJob; an
        // empty selection is not valid.
        boolean isDiagram = "DiagramTab".equals(context.getType());

        return isDiagram && context.getSelectedObjects().length > 0 && context.getSelectedObjects()[0] instanceof IJob;
    }

    /**
     * Paste the objects held by the itemlist to the target folder.
     * @param aSelectedObjects  Array of SimpleObject objects.
     */
    protected void actionPerformedForPaste(Object[] aSelectedObjects)
    {
        // In a TransformationsTree, the paste target is the default folder read through a
        // temporary store, not the selected object.
        if (getSelectionProvider() instanceof TransformationsTree)
        {
            try
            {
                MdObjectStore store = Workspace.getMdFactory().createObjectStore(null,
                        "PasteAction:actionPerformed");
                try
                {
                    // If there is no default folder, nothing is pasted and no message is shown.
                    Tree tree = WsMetadataUtil.getDefaultFolder(store);
                    if (tree != null)
                    {
                        SimpleObject folder = new SimpleObjectImpl(tree.getName(),
                                tree.getFQID(),
                                tree.getCMetadataType(),
                                tree.getPublicType());

                        // A single String selection becomes the category passed to doPaste;
                        // anything else gives an empty category. Example: a selection of
                        // {"Extract"} passes "Extract", while two selected items pass "".
                        String sCategory = (aSelectedObjects.length == 1 && aSelectedObjects[0] instanceof String) ? (String) aSelectedObjects[0] : "";
                        TransportUtil.doPaste(folder, sCategory);
                    }
                    // Returning here still runs the finally block, so the store is disposed after
                    // a successful paste too.
                    return;
                }
                catch (MdException ex)
                {
                    MessageUtil.displayMetadataExceptionMessage(ex, "Accessing");
                }
                catch (ServiceException se)
                {
                    MessageUtil.displayServiceExceptionMessage(se);
                }
                finally
                {
                    store.dispose();
                }
            }
            catch (RemoteException ex)
            {
                // A RemoteException from creating the store is handled here, outside the block
                // that disposes it.
                Workspace.handleRemoteException(ex);
            }
        }
        else
        {
            // For other providers, an empty selection pastes with no target. Otherwise the first
            // selected object, cast to SimpleObject, is the target, and any further objects are
            // ignored.
            if (aSelectedObjects.length == 0)
            {
                TransportUtil.doPaste();
            }
            else
            {
                TransportUtil.doPaste((SimpleObject) aSelectedObjects[0]);
            }
        }
    }

    /**
     * Validate the objects in the itemlist to be valid to paste to the target.
     * @param aSelectedObjects  Array of SimpleObject objects.
     */
    protected boolean isSelectionValidForPaste(Object[] aSelectedObjects)
    {
        // CopyPasteUtil's paste gate is checked before the selection, so a refused paste disables
        // the action whatever is selected.
        if (!CopyPasteUtil.isPasteAllowed())
        {
            return false;
        }

        // An empty selection is valid and matches the no-target doPaste() call in
        // actionPerformedForPaste.
        if (aSelectedObjects.length == 0)
        {
            return true;
        }
        else
        {
            // Exactly one Folder SimpleObject or one String passes. Example: one folder gives
            // true, two folders give false, and one Table gives false.
            if (aSelectedObjects.length == 1)
            {
                Object obj = aSelectedObjects[0];
                if (obj instanceof SimpleObject && "Folder".equals(((SimpleObject) aSelectedObjects[0]).getPublicType()))
                {
                    return true;
                }
                else if (obj instanceof String)
                {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * Validate the specified context.<br><br>
     * 
     * @param context The action context.
     * @return True if the action is valid for the specified context; otherwise,
     * 		false.
     */
    public boolean isValidForContextForPaste(WsActionContextInterface context)
    {
        // Inventory trees are excluded here. Diagram tabs are excluded too, since
        // isValidForContext handles diagrams in its own branch.
        if ("InventoryTree".equals(context.getType()))
        {
            return false;
        }
        if ("DiagramTab".equals(context.getType()))
        {
            return false;
        }

        Object[] aObjects = context.getSelectedObjects();

        // A String selection is accepted only in a TransformationsTree with a single selected
        // object. In other contexts a String fails the loop below.
        if ("TransformationsTree".equals(context.getType()))
        {
            if (aObjects.length == 1 && (aObjects[0] instanceof String))
            {
                return true;
            }
        }
        // Every selected object must be a Folder SimpleObject, and any number of folders passes.
        // An empty selection skips the loop and returns true.
        for (int iObject = 0; iObject < aObjects.length; iObject++)
        {
            if (!(aObjects[iObject] instanceof SimpleObject) || !"Folder".equals(((SimpleObject) aObjects[iObject]).getPublicType()))
            {
                return false;
            }
        }
        return true;
    }
}
