package com.ralnoro.wadmin.jobeditor.diagram;

import com.ralnoro.etl.models.IObject;
import com.ralnoro.etl.models.job.impl.DesignTimeJobModel;
import com.ralnoro.wadmin.jobeditor.diagram.adapters.DiagramNodeAdapterFactory;
import com.ralnoro.wadmin.jobeditor.diagram.shapes.IDiagramStickyNote;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.Map.Entry;

import javax.swing.JPanel;

/**
 * The drawing of a job: each node of the job's diagram as a labelled box and each sticky note as a
 * yellow box. A click selects the node or note under the mouse (with Ctrl, adds it to or removes it
 * from the selection).
 */
public class DiagramPanel extends JPanel
{
	/**
	 * Every node and note has this box size. getPreferredSize also uses it for the margin beyond
	 * the last box.
	 */
	private static final int BOX_WIDTH = 120;
	private static final int BOX_HEIGHT = 40;

	private final DesignTimeJobModel m_jobModel;
	private final DiagramModel m_diagramModel;
	private final List<Object> m_selection = new ArrayList<Object>();

	/**
	 * Creates the drawing of the job the model holds.
	 */
	public DiagramPanel(DesignTimeJobModel model)
	{
		m_jobModel = model;
		m_diagramModel = new DiagramModel(model);
		setBackground(Color.WHITE);
		m_diagramModel.addChangeListener(e ->
		{
			// Drops selected items that are no longer a node or note, so the selection never holds
			// removed objects.
			m_selection.removeIf(obj -> boxAt(obj) == null);
			// The preferred size depends on the points, so the scroll pane must relayout when they
			// change.
			revalidate();
			repaint();
		});
		addMouseListener(new MouseAdapter()
		{
			public void mousePressed(MouseEvent e)
			{
				select(e.getPoint(), e.isControlDown());
			}
		});
	}

	/**
	 * Returns the job's model.
	 */
	public DesignTimeJobModel getJobModel()
	{
		return m_jobModel;
	}

	/**
	 * Returns the diagram's nodes and notes.
	 */
	public DiagramModel getDiagramModel()
	{
		return m_diagramModel;
	}

	/**
	 * Returns the selected nodes and notes.
	 */
	public Object[] getSelection()
	{
		return m_selection.toArray();
	}

	/**
	 * Selects the node or note at the point (nothing when there is none); when adding, toggles it
	 * in the selection instead.
	 */
	public void select(Point pt, boolean bAdd)
	{
		// Without Ctrl, a press on empty space only clears the selection.
		if (!bAdd)
		{
			m_selection.clear();
		}
		// Nodes are tested before notes, and the first hit wins. Where a node and a note overlap,
		// the node is picked even though the note is painted over it.
		List<Object> all = new ArrayList<Object>(m_diagramModel.getNodes());
		all.addAll(m_diagramModel.getNotes().keySet());
		for (Object obj : all)
		{
			if (boxAt(obj).contains(pt))
			{
				// Toggles the item. Without Ctrl the selection was just cleared, so this always
				// selects.
				if (!m_selection.remove(obj))
				{
					m_selection.add(obj);
				}
				break;
			}
		}
		repaint();
	}

	private Rectangle boxAt(Object obj)
	{
		// An IObject is looked up as a node and anything else as a note. The result is null when
		// it is neither.
		Point pt = obj instanceof IObject ? m_diagramModel.getPoint((IObject) obj) : m_diagramModel.getNotes().get(obj);
		return pt == null ? null : new Rectangle(pt.x, pt.y, BOX_WIDTH, BOX_HEIGHT);
	}

	/**
	 * Returns a size holding every box.
	 */
	public Dimension getPreferredSize()
	{
		// At least 400 by 300. A box at (500, 420) asks for 740 by 500.
		Dimension size = new Dimension(400, 300);
		List<Point> points = new ArrayList<Point>(m_diagramModel.getNotes().values());
		for (IObject obj : m_diagramModel.getNodes())
		{
			points.add(m_diagramModel.getPoint(obj));
		}
		for (Point pt : points)
		{
			size.setSize(Math.max(size.width, pt.x + 2 * BOX_WIDTH), Math.max(size.height, pt.y + 2 * BOX_HEIGHT));
		}
		return size;
	}

	/**
	 * Paints the nodes and the notes.
	 */
	protected void paintComponent(Graphics g)
	{
		super.paintComponent(g);
		for (IObject obj : m_diagramModel.getNodes())
		{
			// Every node has an adapter, because addNode accepts only objects the factory adapts.
			paintBox(g, obj, DiagramNodeAdapterFactory.getInstance().createAdapter(obj).getLabel(), new Color(220, 232, 250));
		}
		for (Entry<IDiagramStickyNote, Point> entry : m_diagramModel.getNotes().entrySet())
		{
			paintBox(g, entry.getKey(), entry.getKey().getText(), new Color(255, 250, 180));
		}
	}

	private void paintBox(Graphics g, Object obj, String sLabel, Color fill)
	{
		Rectangle box = boxAt(obj);
		g.setColor(fill);
		g.fillRect(box.x, box.y, box.width, box.height);
		g.setColor(m_selection.contains(obj) ? Color.BLUE : Color.DARK_GRAY);
		g.drawRect(box.x, box.y, box.width, box.height);
		// The text baseline sits just below the box's middle: y + 25 for a 40-pixel box.
		g.drawString(sLabel == null ? "" : sLabel, box.x + 6, box.y + box.height / 2 + 5);
	}
}
