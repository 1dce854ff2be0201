package com.ralnoro.wadmin.visuals;

import com.ralnoro.metadata.remote.DataTable;

/**
 * ParametersModel.
 */
public class ParametersModel {

    public ParametersModel() {
        throw new UnsupportedOperationException( "View data: registered tables, job tables, editing, checking and creating tables (J1-J4)" );
    }

    public ParametersModel( DataTable p0 ) {
        throw new UnsupportedOperationException( "View data: registered tables, job tables, editing, checking and creating tables (J1-J4)" );
    }

    public StringBuffer getParameterMacroCode() {
        throw new UnsupportedOperationException( "View data: registered tables, job tables, editing, checking and creating tables (J1-J4)" );
    }
}
