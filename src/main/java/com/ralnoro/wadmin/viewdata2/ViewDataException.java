package com.ralnoro.wadmin.viewdata2;


/**
 * ViewDataException.
 */
public class ViewDataException extends Exception {
    private static final long serialVersionUID = 1L;

    public ViewDataException( String p0 ) {
        super( p0 );
    }

    public ViewDataException( Exception p0 ) {
        super( p0 );
    }
}
