/* Stand-in for the desktop shell's log viewer. */
package com.ralnoro.editor;

import java.awt.BorderLayout;
import java.awt.Font;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * A panel listing the lines of a log.
 */
public class LogListViewer extends JPanel {

    private final DefaultListModel m_lines = new DefaultListModel();
    private final JList m_list = new JList( m_lines );

    /**
     * Creates the viewer showing iVisibleRows rows of the log's lines, with the code editor's
     * defaults (Workspace.getCodeEditorDefaults(), a Font).
     */
    public LogListViewer( int iVisibleRows, LogListHolder log, Object editorDefaults ) {
        super( new BorderLayout() );
        String[] aLines = log.getLineArray();
        for (int i = 0; i < aLines.length; i++)
            m_lines.addElement( aLines[i] );
        m_list.setVisibleRowCount( iVisibleRows );
        m_list.setPrototypeCellValue( "X".repeat( 80 ) );
        setDefaults( editorDefaults );
        add( new JScrollPane( m_list ), BorderLayout.CENTER );
    }

    /** Applies the code editor's defaults: the lines are shown in its font. */
    public void setDefaults( Object editorDefaults ) {
        if (editorDefaults instanceof Font)
            m_list.setFont( (Font) editorDefaults );
    }

    /** Adds a line at the end of the log. */
    public void addLine( String sLine ) {
        m_lines.addElement( sLine );
    }

    /** Empties the viewer. */
    public void cleanup() {
        m_lines.clear();
    }
}
