/* Stand-in for the data-integration models library: code generation environment. */
package com.ralnoro.etl.models.job;

import com.ralnoro.etl.models.data.ITable;

/**
 * Where code is generated for a server.
 */
public interface ICodeGenerationEnvironment {

    /** Whether generated steps are followed by return-code calls (%rcSet). */
    void setGenerateRCSetCalls( boolean generate );

    /** A new empty code segment for the table. */
    ICodeSegment createNewCodeSegment( ITable table );
}
