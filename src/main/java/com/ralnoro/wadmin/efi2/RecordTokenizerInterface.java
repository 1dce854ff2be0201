package com.ralnoro.wadmin.efi2;

import java.util.List;

/**
 * Splits the records of an external file into their values.
 */
public interface RecordTokenizerInterface
{
	/**
	 * Sets the record to split.
	 */
	void setRecord(String record);

	/**
	 * Returns the values of the record, as Strings.
	 */
	List splitRecord();
}
