package com.ralnoro.wadmin.efi2;

import java.util.List;

/**
 * Interface RecordTokenizerInterface.
 */
public interface RecordTokenizerInterface {

    void setRecord( String p0 );

    List splitRecord();
}
