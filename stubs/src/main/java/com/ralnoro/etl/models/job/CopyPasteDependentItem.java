/*
 * Stand-in for the maker's library (skeleton; see README).
 */
package com.ralnoro.etl.models.job;


/**
 * CopyPasteDependentItem.
 */
public class CopyPasteDependentItem {

    public CopyPasteDependentItem( Object p0, boolean p1, boolean p2 ) {
        throw new UnsupportedOperationException( "Data-integration model stand-ins and logical types" );
    }

    public Object getItem() {
        throw new UnsupportedOperationException( "Data-integration model stand-ins and logical types" );
    }

    public String getId() {
        throw new UnsupportedOperationException( "Data-integration model stand-ins and logical types" );
    }

    public boolean isMakeCopy() {
        throw new UnsupportedOperationException( "Data-integration model stand-ins and logical types" );
    }

    public boolean isPfdItem() {
        throw new UnsupportedOperationException( "Data-integration model stand-ins and logical types" );
    }
}
