/* Stand-in for the code editor library's log holder, filled by the workspace-server stand-in (see README). */
package com.ralnoro.editor;

import com.ralnoro.iom.SAS.ILanguageServicePackage.LineType;

/**
 * Lines of a server log with the type of each line.
 */
public class LogListHolder {

    private String[] m_lines;
    private LineType[] m_types;

    /**
     * Creates the holder from lines and their type values (same length).
     */
    public LogListHolder( String[] lines, Integer[] types ) {
        m_lines = lines;
        m_types = new LineType[types.length];
        for ( int i = 0; i < types.length; i++ ) {
            m_types[i] = new LineType( types[i].intValue() );
        }
    }

    /**
     * Returns the lines.
     */
    public String[] getLineArray() {
        return m_lines;
    }

    /**
     * Returns the type of each line.
     */
    public LineType[] getLineTypes() {
        return m_types;
    }
}
