/* Stand-in for the data-integration models library: a code segment. */
package com.ralnoro.etl.models.job;

import com.ralnoro.etl.models.other.IServer;

/**
 * A piece of generated code.
 */
public interface ICodeSegment {

    /** Whether names are written as quoted name literals. */
    void setQuoting( boolean quoting );

    /** Whether names are written as quoted name literals. */
    boolean isQuoting();

    /** The server the code runs on (from the environment), or null. */
    IServer getServer();

    /** Appends code. */
    void addCode( String code );

    /** The code generated so far. */
    StringBuffer getGeneratedCode();
}
