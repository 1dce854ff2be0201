package com.ralnoro.wadmin.viewdata2;

import com.ralnoro.metadata.remote.SASLibrary;

/**
 * ViewDataDataTableModel.
 */
public abstract class ViewDataDataTableModel extends ViewDataModel {

    public SASLibrary getLibrary() {
        throw new UnsupportedOperationException( "View data: registered tables, job tables, editing, checking and creating tables (J1-J4)" );
    }
}
