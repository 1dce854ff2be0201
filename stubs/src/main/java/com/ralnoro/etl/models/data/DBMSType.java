/*
 * Stand-in for the maker's library (skeleton; see README).
 */
package com.ralnoro.etl.models.data;

import com.ralnoro.etl.models.job.ICodeSegment;

/**
 * DBMSType.
 */
public class DBMSType {

    public void create( ICodeSegment p0, IPhysicalTable p1, boolean p2, boolean p3, boolean p4, boolean p5, String p6, Object p7 ) {
        throw new UnsupportedOperationException( "Data-integration model stand-ins and logical types" );
    }
}
