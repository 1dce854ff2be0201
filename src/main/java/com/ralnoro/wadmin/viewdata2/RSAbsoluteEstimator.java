package com.ralnoro.wadmin.viewdata2;


/**
 * RSAbsoluteEstimator.
 */
public class RSAbsoluteEstimator {

    public RSAbsoluteEstimator( ViewDataModel p0 ) {
        throw new UnsupportedOperationException( "View data: registered tables, job tables, editing, checking and creating tables (J1-J4)" );
    }
}
