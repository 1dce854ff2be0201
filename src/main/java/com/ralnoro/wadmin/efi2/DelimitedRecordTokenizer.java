package com.ralnoro.wadmin.efi2;

import java.util.ArrayList;
import java.util.List;

/**
 * Splits a record at delimiters: each character of the delimiter text is a delimiter.
 */
public class DelimitedRecordTokenizer implements RecordTokenizerInterface
{
	private String m_delimiters;
	private boolean m_consecDelim;
	private String m_record = "";

	/**
	 * Creates the tokenizer.
	 * @param delimiters the delimiter characters
	 * @param consecDelim whether consecutive delimiters count as one (no empty values then)
	 */
	public DelimitedRecordTokenizer(String delimiters, boolean consecDelim)
	{
		m_delimiters = delimiters;
		m_consecDelim = consecDelim;
	}

	/**
	 * Sets the record to split.
	 */
	public void setRecord(String record)
	{
		m_record = record;
	}

	/**
	 * Returns the values between the delimiters.
	 */
	public List splitRecord()
	{
		List values = new ArrayList();
		int start = 0;
		// Runs one step past the end so the value after the last delimiter is also returned.
		// Example: "a,,b" with "," gives [a, "", b], and "" gives [""].
		for (int i = 0; i <= m_record.length(); i++)
		{
			if (i == m_record.length() || m_delimiters.indexOf(m_record.charAt(i)) >= 0)
			{
				// With consecDelim, empty values are dropped everywhere, leading and trailing too.
				// Example: ",a,,b," gives [a, b], and "" gives [].
				if (!m_consecDelim || i > start)
				{
					values.add(m_record.substring(start, i));
				}
				start = i + 1;
			}
		}
		return values;
	}
}
