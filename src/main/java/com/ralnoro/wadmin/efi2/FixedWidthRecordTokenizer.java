package com.ralnoro.wadmin.efi2;

import com.ralnoro.wadmin.efi2.FixedWidthRecordTokenizer.Interval;
import java.util.List;

/**
 * FixedWidthRecordTokenizer.
 */
public class FixedWidthRecordTokenizer implements RecordTokenizerInterface {

    public FixedWidthRecordTokenizer( Interval[] p0, String p1 ) {
        throw new UnsupportedOperationException( "External-file column guessing (J5)" );
    }

    public void setRecord( String p0 ) {
        throw new UnsupportedOperationException( "External-file column guessing (J5)" );
    }

    public List splitRecord() {
        throw new UnsupportedOperationException( "External-file column guessing (J5)" );
    }

    /**
     * Interval.
     */
    public static class Interval {
    }
}
