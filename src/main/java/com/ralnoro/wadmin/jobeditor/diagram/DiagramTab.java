package com.ralnoro.wadmin.jobeditor.diagram;

import com.ralnoro.etl.models.job.impl.DesignTimeJobModel;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.wadmin.jobeditor.diagram.copypaste.CopyContainer;
import com.ralnoro.wadmin.jobeditor.diagram.copypaste.PFDObjectSelection;
import com.ralnoro.workspace.Workspace;
import com.ralnoro.workspace.WsAbstractApplicationActionsManager;
import com.ralnoro.workspace.WsSelectionProvider;

import java.awt.BorderLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.rmi.RemoteException;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * The job editor's tab: the job's diagram in a scroll pane. Its selection is the diagram's selected
 * nodes and notes; a click in the diagram makes it the actions' selection provider.
 */
public class DiagramTab extends JPanel implements WsSelectionProvider
{
	private final DiagramPanel m_panel;

	/**
	 * Creates the tab editing the job the model holds.
	 */
	public DiagramTab(DesignTimeJobModel model)
	{
		super(new BorderLayout());
		m_panel = new DiagramPanel(model);
		add(new JScrollPane(m_panel), BorderLayout.CENTER);
		// Any press in the diagram, even on empty space, makes this tab the provider, so actions
		// then read its selection.
		m_panel.addMouseListener(new MouseAdapter()
		{
			public void mousePressed(MouseEvent e)
			{
				WsAbstractApplicationActionsManager.getInstance().setSelectionProvider(DiagramTab.this);
			}
		});
	}

	/**
	 * Returns the diagram panel.
	 */
	public DiagramPanel getDiagramPanel()
	{
		return m_panel;
	}

	/**
	 * Returns the selected nodes and notes.
	 */
	public Object[] getSelectedObjects()
	{
		// Returns a fresh array, so changing it does not change the selection.
		return m_panel.getSelection();
	}

	/**
	 * Copies the selected nodes and notes to the system clipboard.
	 */
	public void copy() throws RemoteException, MdException, IOException
	{
		// The container keeps only the selected items that are nodes or notes with a point.
		// Anything else in the selection is not copied.
		new PFDObjectSelection(null).copyObjects(m_panel.getJobModel(), Workspace.getMdFactory(),
			new CopyContainer(m_panel.getDiagramModel(), getSelectedObjects()));
	}
}
