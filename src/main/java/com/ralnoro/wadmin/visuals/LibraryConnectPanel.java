package com.ralnoro.wadmin.visuals;

import com.ralnoro.metadata.remote.MdObjectStore;
import com.ralnoro.metadata.remote.SASLibrary;
import com.ralnoro.workspace.MessageUtil;
import com.ralnoro.workspace.WAWizardDialog;
import com.ralnoro.workspace.WAdminResource;
import com.ralnoro.workspace.Workspace;
import com.ralnoro.workspace.metadata.WsMetadataLibraryUtil;

import java.awt.BorderLayout;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

/**
 * Panel of the register-tables wizard's first page: lists the repository's libraries of the
 * engine set (all libraries when none is set) and lets the user choose one. The library chosen
 * last is remembered in the application defaults and offered first next time.
 */
public class LibraryConnectPanel extends JPanel
{

    /**
     * One bundle shared by every panel of this class.
     */
    private static WAdminResource bundle = WAdminResource.getBundle(LibraryConnectPanel.class);

    /** Application-defaults key holding the FQID of the library chosen last. */
    private static final String SELECTED_LIBRARY_KEY = "LibraryConnectPanel.SelectedLibrary";

    /**
     * Null or empty means no engine filter; the test ignores case.
     */
    private String m_engine;
    private SASLibrary m_library;
    /**
     * m_libraries and m_names run in parallel: the same index is the same library, so a list index
     * picks from m_libraries directly.
     */
    private List m_libraries = new ArrayList();
    private DefaultListModel m_names = new DefaultListModel();
    private JList m_list = new JList(m_names);

    /**
     * Creates the panel with an empty library list; doDataExchange(false) fills it.
     */
    public LibraryConnectPanel()
    {
        super(new BorderLayout(0, 5));
        m_list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        add(new JLabel(bundle.getString("LibraryConnectPanel.Libraries.Label.txt")), BorderLayout.NORTH);
        // the list keeps its height when the page's layout falls back to minimum sizes
        JScrollPane scroll = new JScrollPane(m_list);
        scroll.setMinimumSize(scroll.getPreferredSize());
        add(scroll, BorderLayout.CENTER);
    }

    /**
     * Shows the libraries of the wizard's object store (bSaveToModel false), selecting the library
     * chosen before or else the remembered one; or keeps the current choice (bSaveToModel true).
     */
    public void doDataExchange(boolean bSaveToModel)
    {
        // The kept library wins over the remembered one the next time the list is filled.
        if (bSaveToModel)
        {
            m_library = getLibrary();
            return;
        }
        String sRemembered = Workspace.getWorkspace().getAppDefaultsFile().getProperty(SELECTED_LIBRARY_KEY, "");
        String sChosen = m_library != null ? m_library.getFQID() : sRemembered;
        // The panel must be inside a WAWizardDialog holding an OBJECTSTORE entry when this runs,
        // or the cast or lookup fails.
        MdObjectStore store = (MdObjectStore)((WAWizardDialog)getTopLevelAncestor()).getWizardData("OBJECTSTORE");
        // Both lists are cleared together to keep them in step.
        m_libraries.clear();
        m_names.clear();
        try
        {
            for (Object o : store.getObjectsOfType("SASLibrary"))
            {
                SASLibrary library = (SASLibrary)o;
                if (m_engine != null && m_engine.length() > 0 && !m_engine.equalsIgnoreCase(library.getEngine()))
                    continue;
                // The remembered library goes first and the rest keep store order; store order A,
                // B, C with B remembered gives B, A, C.
                int iAt = library.getFQID().equals(sRemembered) ? 0 : m_libraries.size();
                m_libraries.add(iAt, library);
                m_names.add(iAt, library.getName());
            }
        }
        catch (RemoteException e)
        {
            // After a remote failure the list keeps the libraries read before it.
            Workspace.handleRemoteException(e);
        }
        // A chosen library that is no longer listed, such as one of another engine, leaves nothing
        // selected.
        m_list.clearSelection();
        for (int i = 0; i < m_libraries.size(); i++)
            if (((SASLibrary)m_libraries.get(i)).getFQID().equals(sChosen))
                m_list.setSelectedIndex(i);
    }

    /**
     * Returns the library chosen in the list, or null when none is.
     */
    public SASLibrary getLibrary()
    {
        int i = m_list.getSelectedIndex();
        return i < 0 ? null : (SASLibrary)m_libraries.get(i);
    }

    /**
     * Checks that the chosen library (one must be chosen) has a libref and, when it is a DBMS
     * library, a schema; shows the error and returns false otherwise.
     */
    public boolean validateData()
    {
        SASLibrary library = getLibrary();
        String sError = null;
        // A blank or all-space libref counts as none. A non-zero getIsDBMSLibname marks a DBMS
        // library, which also needs a schema.
        if (library.getLibref() == null || library.getLibref().trim().length() == 0)
            sError = "LibraryConnectPanel.NoLibref.txt";
        else if (library.getIsDBMSLibname() != 0 && getSchema() == null)
            sError = "LibraryConnectPanel.NoSchema.txt";
        if (sError == null)
            return true;
        try
        {
            // The message key is formatted with the library's name.
            MessageUtil.displayMessage(bundle.formatString(sError, library.getName()), JOptionPane.ERROR_MESSAGE);
        }
        catch (RemoteException e)
        {
            Workspace.handleRemoteException(e);
        }
        return false;
    }

    /**
     * Returns the DatabaseSchema of the chosen library, or null when there is none.
     */
    public Object getSchema()
    {
        SASLibrary library = getLibrary();
        return library == null ? null : WsMetadataLibraryUtil.getSchemaForLibrary(library);
    }

    /**
     * Sets the engine whose libraries the next doDataExchange(false) lists; null or empty lists all.
     */
    public void setEngine(String sEngine)
    {
        m_engine = sEngine;
    }

    /**
     * Lets the user change the chosen library, or not.
     */
    public void setEditable(boolean bEditable)
    {
        m_list.setEnabled(bEditable);
    }

    /**
     * Remembers the chosen library in the application defaults, to be offered first next time.
     */
    public void saveSelectedLibraryToAppDefaultFile() throws RemoteException
    {
        SASLibrary library = getLibrary();
        // With nothing selected, the remembered value stays as it was.
        if (library != null)
            Workspace.getWorkspace().getAppDefaultsFile().setProperty(SELECTED_LIBRARY_KEY, library.getFQID());
    }
}
