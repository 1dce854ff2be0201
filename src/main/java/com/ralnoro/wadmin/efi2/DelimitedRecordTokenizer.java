package com.ralnoro.wadmin.efi2;

import java.util.List;

/**
 * DelimitedRecordTokenizer.
 */
public class DelimitedRecordTokenizer implements RecordTokenizerInterface {

    public DelimitedRecordTokenizer( String p0, boolean p1 ) {
        throw new UnsupportedOperationException( "External-file column guessing (J5)" );
    }

    public void setRecord( String p0 ) {
        throw new UnsupportedOperationException( "External-file column guessing (J5)" );
    }

    public List splitRecord() {
        throw new UnsupportedOperationException( "External-file column guessing (J5)" );
    }
}
