/*
 * Stand-in for the maker's library (skeleton; see README).
 */
package com.ralnoro.metadata.remote;


/**
 * MdCallbackCancelledException.
 */
public class MdCallbackCancelledException extends MdException {
    private static final long serialVersionUID = 1L;

    public MdCallbackCancelledException( String p0 ) {
        super( p0 );
    }
}
