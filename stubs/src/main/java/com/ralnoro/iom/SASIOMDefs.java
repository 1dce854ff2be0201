/*
 * Stand-in for the maker's library (skeleton; see README).
 */
package com.ralnoro.iom;

import com.ralnoro.iom.SASIOMDefs.GenericError;

/**
 * SASIOMDefs.
 */
public class SASIOMDefs {

    /**
     * GenericError.
     */
    public static class GenericError extends Exception {
        private static final long serialVersionUID = 1L;

        public GenericError( String p0 ) {
            super( p0 );
        }
    }
}
