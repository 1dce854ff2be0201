/*
 * Refreshes table metadata for selected tables or work tables by calling
 * PhysicalTableUtil.updateTableMetadata against an application server. It then reports how many
 * tables changed and offers to show the log. Per-run state lives in fields: initialize() creates
 * the modified-table map, server, object store and log viewer, actionPerformed uses them, and
 * cleanUp() in a finally block releases and nulls them. The server comes from an
 * ISASApplicationServerDiagramPanel provider when that provider returns one. Otherwise a default
 * server is created, and m_termAppServer records that cleanUp must close it.
 */
package com.ralnoro.wadmin.app.actions;

import com.ralnoro.editor.LogListHolder;
import com.ralnoro.editor.LogListViewer;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.MdObjectStore;
import com.ralnoro.metadata.remote.Root;
import com.ralnoro.wadmin.app.ObjectConverter;
import com.ralnoro.wadmin.jobeditor.diagram.ISASApplicationServerDiagramPanel;
import com.ralnoro.wadmin.visuals.ParametersModel;
import com.ralnoro.workspace.MessageUtil;
import com.ralnoro.workspace.PhysicalTableUtil;
import com.ralnoro.workspace.WAdminResource;
import com.ralnoro.workspace.Workspace;
import com.ralnoro.workspace.WsActionContextInterface;
import com.ralnoro.workspace.WsAppServer;
import com.ralnoro.workspace.WsSelectionProvider;
import com.ralnoro.workspace.models.SimpleObject;
import com.ralnoro.workspace.visuals.SASLogDialog;

import java.rmi.RemoteException;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JOptionPane;

/**
 * This action updates the table metadata for the selected tables.
 */
public class UpdateMetadataAction extends AbstractSelectionAction
{
    //
    // Resource Bundle for this application actions.
    private static final WAdminResource bundle = WAdminResource.getBundle(UpdateMetadataAction.class);
    private LogListViewer m_lSASLog; // SAS log viewer
    /**
     * Number of tables converted in this run; updated and failed counts are derived from it by
     * comparing against the size of m_tablesModified.
     */
    private int m_totalTables;
    /**
     * Passed to updateTableMetadata; its size afterwards is taken as the number of updated tables.
     */
    private Map m_tablesModified;
    private WsAppServer m_defaultAppserver;
    /**
     * True when this action created the server and must close and dispose it in cleanUp; false for
     * a server borrowed from a diagram panel.
     */
    private boolean m_termAppServer = true;
    /**
     * Store used to convert the selection into Root objects; disposed and nulled in cleanUp.
     */
    private MdObjectStore m_store;

    /**
     * Construct a new <tt>UpdateMetadataAction</tt> object.
     */
    public UpdateMetadataAction()
    {
        super(bundle, "AppActionsManager.Action.ActionsUpdateMetadata", 257);
    }

    // creates the default app server
    protected void createDefaultAppServer()
    {
        // The created server may be null, in which case actionPerformed stops after initialize.
        m_defaultAppserver = WsAppServer.createDefaultAppServer(true);
        m_termAppServer = true;
    }

    /**
     * Resets the map and counter, then picks a server, opens the store and builds a new log
     * viewer. It must run before the selection is converted, because the conversion uses m_store.
     */
    protected void initialize() throws RemoteException
    {
        m_tablesModified = new HashMap();
        m_totalTables = 0;

        WsSelectionProvider provider = getSelectionProvider();
        if (provider instanceof ISASApplicationServerDiagramPanel)
        {
            // The panel's server may be null, and in that case a default server is created below.
            m_defaultAppserver = ((ISASApplicationServerDiagramPanel) provider).getSASAppServer();
        }

        if (m_defaultAppserver == null)
        {
            createDefaultAppServer();
        }
        else
        {
            m_termAppServer = false;
        }
        m_store = Workspace.getMdFactory().createObjectStore(null, "UpdateMetadataAction: store");
        String strArray[] = new String[1];
        Integer intArray[] = new Integer[1];
        // The log viewer starts from a holder with a single empty entry.
        strArray[0] = "";
        intArray[0] = new Integer(5);
        m_lSASLog = new LogListViewer(5, new LogListHolder(strArray, intArray), Workspace.getWorkspace().getCodeEditorDefaults());
        m_lSASLog.setDefaults(Workspace.getWorkspace().getCodeEditorDefaults());
    }

    /**
     * Update table metadata for the selected objects.
     * @param aSelectedObjects  Array of SimpleObject objects (must be physical table).
     */
    protected void actionPerformed(Object[] aSelectedObjects)
    {
        // Copying into a SimpleObject[] requires every element to be a SimpleObject, which
        // isSelectionValid checks.
        SimpleObject[] aObjects = new SimpleObject[aSelectedObjects.length];
        System.arraycopy(aSelectedObjects, 0, aObjects, 0, aSelectedObjects.length);

        try
        {
            for (int iObject = 0; iObject < aSelectedObjects.length; iObject++)
            {
                SimpleObject obj = (SimpleObject) aSelectedObjects[iObject];
                // This check runs before initialize, so a blocked run opens no server or store.
                // The finally block still calls cleanUp, which handles fields that are still null.
                if (obj.getMetadataType().equalsIgnoreCase("WorkTable"))
                {
                    if (obj.getID().indexOf("$") > -1)
                    {
                        MessageUtil.displayMessage(bundle.getString("UpdateMetadataAction.JobMustBeSaved.Message.txt"));
                        return;
                    }
                }
            }
            initialize();

            // With no server available the run ends silently; cleanUp still runs.
            if (m_defaultAppserver == null)
            {
                return;
            }
            Root[] tables = ObjectConverter.getInstance().convertToJOMAObjects(m_store, aObjects);
            m_totalTables = tables.length;

            int showMessage = 0;

            ParametersModel parmModel = new ParametersModel();

            // When this returns false, no summary dialog or log is shown.
            boolean bUpdateStatus = PhysicalTableUtil.updateTableMetadata(parmModel, m_tablesModified, m_lSASLog, m_defaultAppserver, tables);

            if (bUpdateStatus)
            {
                // Example: 5 tables with 3 entries in the map give failedTables = 2, so the
                // summary is an error message built from 3, 5 and 2. With all 5 in the map it is
                // an information message.
                int failedTables = m_totalTables - m_tablesModified.size();
                if (failedTables > 0)
                {
                    // The Yes/No answer to the summary decides whether the log is shown below.
                    showMessage = MessageUtil.displayMessage(
                            bundle.formatString("UpdateMetadataAction.UpdateTableSummary.fmt.txt", new Integer(m_totalTables - failedTables), new Integer(m_totalTables), new Integer(failedTables)),
                            bundle.getString("UpdateMetadataAction.Resync.Title.txt"),
                            JOptionPane.ERROR_MESSAGE,
                            JOptionPane.YES_NO_OPTION);
                }
                else
                {
                    showMessage = MessageUtil.displayMessage(
                            bundle.formatString("UpdateMetadataAction.UpdateTableSummary.fmt.txt", new Integer(m_totalTables - failedTables), new Integer(m_totalTables), new Integer(failedTables)),
                            bundle.getString("UpdateMetadataAction.Resync.Title.txt"),
                            JOptionPane.INFORMATION_MESSAGE,
                            JOptionPane.YES_NO_OPTION);
                }

                // show the SAS log if the user asked for it
                if (showMessage == JOptionPane.YES_OPTION)
                {
                    // The dialog receives the same viewer that updateTableMetadata wrote to,
                    // before cleanUp releases it.
                    SASLogDialog logDlg = new SASLogDialog(Workspace.getWorkspace(), bundle.getString("UpdateMetadataAction.Resync.ShowLog.title.txt"), true, m_lSASLog);
                    logDlg.setResizable(true);
                    logDlg.show();
                }
            }

        }
        catch (MdException me)
        {
            MessageUtil.displayMetadataExceptionMessage(me, "Reading");
        }
        catch (RemoteException e)
        {
            Workspace.handleRemoteException(e);
        }
        finally
        {
            // Runs on every exit from the try, including the early returns for unsaved work tables
            // and a missing server.
            cleanUp();
        }
    }

    /*
     * cleanup after dialog closes
     */
    private void cleanUp()
    {

        if (m_tablesModified != null)
        {
            m_tablesModified.clear();
            m_tablesModified = null;
        }
        try
        {
            if (m_store != null)
            {
                m_store.dispose();
                m_store = null;
            }
            // A server borrowed from a diagram panel is left open for that panel, but not kept for
            // the next run.
            if (m_defaultAppserver != null && m_termAppServer)
            {
                m_defaultAppserver.close();
                m_defaultAppserver.dispose();
            }
            // Cleared in both cases, so the next initialize chooses a server again.
            m_defaultAppserver = null;
            if (m_lSASLog != null)
            {
                m_lSASLog.cleanup();
                m_lSASLog = null;
            }
            m_totalTables = 0;
        }
        catch (RemoteException ex)
        {
            // A RemoteException skips the remaining steps in the try block, including log viewer
            // cleanup and the counter reset.
            Workspace.handleRemoteException(ex);
        }
    }

    /**
     * Rejects an empty selection and needs every object to be a Table or a WorkTable that
     * Workspace reports as editable. One non-editable table disables the action for the whole
     * selection.
     */
    protected boolean isSelectionValid(Object[] aSelectedObjects)
    {
        if (aSelectedObjects.length == 0)
        {
            return false;
        }

        for (int iObject = 0; iObject < aSelectedObjects.length; iObject++)
        {
            if (!(aSelectedObjects[iObject] instanceof SimpleObject))
            {
                return false;
            }

            SimpleObject obj = (SimpleObject) aSelectedObjects[iObject];
            // Public type Table, or metadata type WorkTable compared case-insensitively, passes;
            // any other object rejects the whole selection.
            if (!"Table".equals(obj.getPublicType()) && !obj.getMetadataType().equalsIgnoreCase("WorkTable"))
            {
                return false;
            }
            //check to see if the table has been checked out
            if (!Workspace.isObjectEditable(obj))
            {
                return false;
            }
        }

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
        // Applies the same type checks as isSelectionValid but without the editability test.
        Object[] aSelectedObjects = context.getSelectedObjects();

        if (aSelectedObjects.length == 0)
        {
            return false;
        }

        for (int iObject = 0; iObject < aSelectedObjects.length; iObject++)
        {
            if (!(aSelectedObjects[iObject] instanceof SimpleObject))
            {
                return false;
            }

            SimpleObject obj = (SimpleObject) aSelectedObjects[iObject];
            if (!"Table".equals(obj.getPublicType()) && !obj.getMetadataType().equalsIgnoreCase("WorkTable"))
            {
                return false;
            }
        }

        return true;
    }
}
