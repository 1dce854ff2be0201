/*
 * Stand-in for the maker's library (skeleton; see README).
 */
package com.ralnoro.etl.models.job.impl;


/**
 * CodegenException.
 */
public class CodegenException extends Exception {
    private static final long serialVersionUID = 1L;

    public CodegenException( String p0 ) {
        super( p0 );
    }
}
