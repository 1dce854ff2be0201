/* Stand-in for the desktop shell's numeric table column. */
package com.ralnoro.workspace;

import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * A column of numbers, shown right-aligned.
 */
public class WsIntegerTableColumn extends WsAbstractTableColumn {

    /** Creates the column for the model index with the label and width. */
    public WsIntegerTableColumn( int iModelIndex, String sLabel, int iWidth ) {
        super( iModelIndex, sLabel, iWidth );
        DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
        renderer.setHorizontalAlignment( SwingConstants.RIGHT );
        setCellRenderer( renderer );
    }
}
