package com.ralnoro.wadmin.efi2;

import java.util.List;

/**
 * GuessingColumnFormats.
 */
public class GuessingColumnFormats {

    public GuessingColumnFormats( ExternalTableDataModel p0, GuessingColumnModel p1 ) {
        throw new UnsupportedOperationException( "External-file column guessing (J5)" );
    }

    public GuessingColumnModel getColumnFormats( List p0 ) {
        throw new UnsupportedOperationException( "External-file column guessing (J5)" );
    }
}
