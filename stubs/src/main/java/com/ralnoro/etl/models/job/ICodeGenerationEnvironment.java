/*
 * Stand-in for the maker's library (skeleton; see README).
 */
package com.ralnoro.etl.models.job;

import com.ralnoro.etl.models.data.ITable;

/**
 * Interface ICodeGenerationEnvironment.
 */
public interface ICodeGenerationEnvironment {

    void setGenerateRCSetCalls( boolean p0 );

    ICodeSegment createNewCodeSegment( ITable p0 );
}
