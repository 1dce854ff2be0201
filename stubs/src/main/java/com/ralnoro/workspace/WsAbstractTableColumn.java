/* Stand-in for the desktop shell's table column. */
package com.ralnoro.workspace;

import javax.swing.table.TableColumn;

/**
 * A table column (model index, label as header value, width) that knows whether its cells are
 * editable.
 */
public abstract class WsAbstractTableColumn extends TableColumn {

    private boolean m_bEditable;

    /** Creates the column for the model index with the label and width. */
    protected WsAbstractTableColumn( int iModelIndex, String sLabel, int iWidth ) {
        super( iModelIndex, iWidth );
        setHeaderValue( sLabel );
    }

    /** Sets whether the column's cells are editable. */
    public void setEditable( boolean bEditable ) {
        m_bEditable = bEditable;
    }

    /** Returns whether the column's cells are editable. */
    public boolean isEditable() {
        return m_bEditable;
    }
}
