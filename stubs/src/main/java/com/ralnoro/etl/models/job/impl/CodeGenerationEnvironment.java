/*
 * Stand-in for the maker's library (skeleton; see README).
 */
package com.ralnoro.etl.models.job.impl;

import com.ralnoro.etl.models.data.ITable;
import com.ralnoro.etl.models.job.ICodeGenerationEnvironment;
import com.ralnoro.etl.models.job.ICodeSegment;
import com.ralnoro.etl.models.other.IServer;

/**
 * CodeGenerationEnvironment.
 */
public class CodeGenerationEnvironment implements ICodeGenerationEnvironment {

    public CodeGenerationEnvironment( IServer p0 ) {
        throw new UnsupportedOperationException( "Data-integration model stand-ins and logical types" );
    }

    public void setGenerateRCSetCalls( boolean p0 ) {
        throw new UnsupportedOperationException( "Data-integration model stand-ins and logical types" );
    }

    public ICodeSegment createNewCodeSegment( ITable p0 ) {
        throw new UnsupportedOperationException( "Data-integration model stand-ins and logical types" );
    }
}
