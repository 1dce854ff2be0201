/* Stand-in for the data-integration models library: code generation for a server. */
package com.ralnoro.etl.models.job.impl;

import com.ralnoro.etl.models.data.ITable;
import com.ralnoro.etl.models.job.ICodeGenerationEnvironment;
import com.ralnoro.etl.models.job.ICodeSegment;
import com.ralnoro.etl.models.other.IServer;

/**
 * Generates code for one server into code segments.
 */
public class CodeGenerationEnvironment implements ICodeGenerationEnvironment {

    private final IServer m_server;

    /** An environment for the server the code runs on. */
    public CodeGenerationEnvironment( IServer server ) {
        m_server = server;
    }

    /** This stand-in writes no return-code calls, whatever the flag. */
    public void setGenerateRCSetCalls( boolean generate ) {
    }

    public ICodeSegment createNewCodeSegment( ITable table ) {
        return new CodeSegment();
    }

    /** A code segment: the code and the quoting flag. */
    private class CodeSegment implements ICodeSegment {

        private final StringBuffer m_code = new StringBuffer();
        private boolean m_quoting;

        public void setQuoting( boolean quoting ) {
            m_quoting = quoting;
        }

        public boolean isQuoting() {
            return m_quoting;
        }

        public IServer getServer() {
            return m_server;
        }

        public void addCode( String code ) {
            m_code.append( code );
        }

        public StringBuffer getGeneratedCode() {
            return m_code;
        }
    }
}
