/* Stand-in for the workspace (compute) server client library: an H2 database per server (see README). */
package com.ralnoro.iom.SAS;

/**
 * Holder of the language service's log line type.
 */
public interface ILanguageServicePackage {

    /**
     * The type of one log line.
     */
    public static class LineType {

        /** Source, output and other plain lines. */
        public static final int NORMAL = 0;
        /** ERROR lines. */
        public static final int ERROR = 6;
        /** WARNING lines. */
        public static final int WARNING = 7;
        /** NOTE lines. */
        public static final int NOTE = 8;

        private int m_value;

        /**
         * Creates the line type with the given value.
         */
        public LineType( int value ) {
            m_value = value;
        }

        /**
         * Returns the value.
         */
        public int value() {
            return m_value;
        }
    }
}
