package com.ralnoro.wadmin.viewdata2;


/**
 * ViewDataPanel.
 */
public class ViewDataPanel {

    public boolean isFromClosingFrame() {
        throw new UnsupportedOperationException( "View data: registered tables, job tables, editing, checking and creating tables (J1-J4)" );
    }

    public void closeParentFrame() {
        throw new UnsupportedOperationException( "View data: registered tables, job tables, editing, checking and creating tables (J1-J4)" );
    }
}
