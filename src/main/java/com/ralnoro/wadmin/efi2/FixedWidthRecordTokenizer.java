package com.ralnoro.wadmin.efi2;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Splits a record at column intervals counted in bytes of the app server's encoding.
 */
public class FixedWidthRecordTokenizer implements RecordTokenizerInterface
{
	private Interval[] m_intervals;
	private Charset m_charset;
	private byte[] m_record = new byte[0];

	/**
	 * Creates the tokenizer.
	 * @param intervals the columns' intervals, in order
	 * @param encoding the app server's encoding
	 */
	public FixedWidthRecordTokenizer(Interval[] intervals, String encoding)
	{
		m_intervals = intervals;
		// Throws when the JVM does not know the encoding's name.
		m_charset = Charset.forName(encoding);
	}

	/**
	 * Sets the record to split.
	 */
	public void setRecord(String record)
	{
		// Kept as bytes so intervals count bytes, not characters: a multibyte character fills
		// several columns.
		m_record = record.getBytes(m_charset);
	}

	/**
	 * Returns the value of each interval that the record reaches; a short record gives fewer values.
	 */
	public List splitRecord()
	{
		List values = new ArrayList();
		// Stops at the first interval that starts past the record's end, so the intervals must be
		// in column order. Example: "abcde" gives "de" for (4,8) and nothing for (6,7).
		for (int i = 0; i < m_intervals.length && m_intervals[i].m_start <= m_record.length; i++)
		{
			// start - 1 turns the 1-based start into a 0-based index. The inclusive 1-based end is
			// already the exclusive 0-based end. Bytes cut mid-character decode to replacement
			// characters.
			byte[] bytes = Arrays.copyOfRange(m_record, m_intervals[i].m_start - 1, Math.min(m_intervals[i].m_end, m_record.length));
			values.add(new String(bytes, m_charset));
		}
		return values;
	}

	/**
	 * The columns of one value, counted from 1, both ends included.
	 */
	public static class Interval
	{
		private int m_start;
		private int m_end;

		/**
		 * Creates an interval.
		 * @param start the first column, from 1
		 * @param end the last column
		 */
		public Interval(int start, int end)
		{
			m_start = start;
			m_end = end;
		}
	}
}
