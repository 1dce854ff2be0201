/* Stand-in for the desktop shell's text table column. */
package com.ralnoro.workspace;

/**
 * A column of text, shown left-aligned (the table's default).
 */
public class WsStringTableColumn extends WsAbstractTableColumn {

    /** Creates the column for the model index with the label and width. */
    public WsStringTableColumn( int iModelIndex, String sLabel, int iWidth ) {
        super( iModelIndex, sLabel, iWidth );
    }
}
