package com.ralnoro.wadmin.visuals;

import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.workspace.WAdminResource;

import java.awt.BorderLayout;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

/**
 * Panel of the register-tables wizard's second page: the library's tables, of which the user
 * selects those to register. The owner fills the list model; the panel keeps the selection.
 */
public class TablePanel extends JPanel
{

    private static WAdminResource bundle = WAdminResource.getBundle(TablePanel.class);

    private DefaultListModel m_listModel = new DefaultListModel();
    private JList m_list = new JList(m_listModel);
    /**
     * Compared with equals to the model's items when the list is refilled.
     */
    private List m_chosenNames = new ArrayList();

    /**
     * Creates the panel.
     * @param bMultipleSelection true to let the user select several tables, false for one
     */
    public TablePanel(boolean bMultipleSelection)
    {
        super(new BorderLayout(0, 5));
        m_list.setSelectionMode(bMultipleSelection ? ListSelectionModel.MULTIPLE_INTERVAL_SELECTION
                                                   : ListSelectionModel.SINGLE_SELECTION);
        add(new JLabel(bundle.getString("TablePanel.Tables.Label.txt")), BorderLayout.NORTH);
        // the list keeps its height when the page's layout falls back to minimum sizes
        JScrollPane scroll = new JScrollPane(m_list);
        scroll.setMinimumSize(scroll.getPreferredSize());
        add(scroll, BorderLayout.CENTER);
    }

    /**
     * Selects again the tables chosen before that are in the refilled list (bSaveToModel false),
     * or keeps the current selection as the chosen tables (bSaveToModel true).
     */
    public void doDataExchange(boolean bSaveToModel) throws MdException, RemoteException
    {
        if (bSaveToModel)
        {
            // A copy, so later changes to the list's selection don't alter the chosen names.
            m_chosenNames = new ArrayList(m_list.getSelectedValuesList());
            return;
        }
        // Chosen names missing from the refilled model are dropped. Indexes are added one at a
        // time so separate rows stay selected; in single-selection mode each add replaces the
        // last, so the last match wins.
        m_list.clearSelection();
        for (int i = 0; i < m_listModel.size(); i++)
            if (m_chosenNames.contains(m_listModel.get(i)))
                m_list.addSelectionInterval(i, i);
    }

    /**
     * Returns the selected items of the list.
     */
    public Object[] getSelectedList()
    {
        return m_list.getSelectedValuesList().toArray();
    }

    /**
     * Returns the names of the selected tables, in list order.
     */
    public Object[] getTableList()
    {
        // The model must hold Strings, or the copy into a String array fails.
        return m_list.getSelectedValuesList().toArray(new String[0]);
    }

    /**
     * Returns the model of the table list, which the owner fills with table names.
     */
    public DefaultListModel getListModel()
    {
        return m_listModel;
    }
}
