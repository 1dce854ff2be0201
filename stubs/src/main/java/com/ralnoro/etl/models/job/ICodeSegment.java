/*
 * Stand-in for the maker's library (skeleton; see README).
 */
package com.ralnoro.etl.models.job;


/**
 * Interface ICodeSegment.
 */
public interface ICodeSegment {

    void setQuoting( boolean p0 );

    StringBuffer getGeneratedCode();
}
