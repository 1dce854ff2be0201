package com.ralnoro.wadmin.efi2;

import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeFormatterBuilder;
import java.time.format.DateTimeParseException;
import java.time.format.ResolverStyle;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Guesses each column's type, informat and format from the values of the records: numbers (with
 * thousands separators: COMMA), dates such as 2024-01-31 (YYMMDD10.) or 31JAN2024 (DATE9.), times
 * such as 13:45 or 13:45:30 (TIME8.), and character values. A column is of a kind only when all of
 * its non-blank values are; a column with none is character.
 */
public class GuessingColumnFormats
{
	/**
	 * An optional sign, then either 1 to 3 digits followed by groups of ",ddd", or plain digits,
	 * then an optional fraction; ".5" alone also matches. "1,234.5" and "1234" match, "12,34" and
	 * "1e5" do not.
	 */
	private static final Pattern NUMBER = Pattern.compile("[-+]?((\\d{1,3}(,\\d{3})+|\\d+)(\\.\\d*)?|\\.\\d+)");
	/**
	 * Hours 0 to 23, with one or two digits; seconds optional.
	 */
	private static final Pattern TIME = Pattern.compile("([01]?\\d|2[0-3]):[0-5]\\d(:[0-5]\\d)?");
	/**
	 * STRICT with uuuu rejects dates that do not exist, such as 30FEB2024. Month abbreviations are
	 * English and match in any case, and the day may have one or two digits.
	 */
	private static final DateTimeFormatter DATE9 = new DateTimeFormatterBuilder().parseCaseInsensitive()
		.appendPattern("dMMMuuuu").toFormatter(Locale.ENGLISH).withResolverStyle(ResolverStyle.STRICT);

	private ExternalTableDataModel m_model;
	private GuessingColumnModel m_columns;

	/**
	 * Creates the guess for a file's columns.
	 * @param model the file's settings
	 * @param columns the columns, with their widths and decimals set
	 */
	public GuessingColumnFormats(ExternalTableDataModel model, GuessingColumnModel columns)
	{
		m_model = model;
		m_columns = columns;
	}

	/**
	 * Sets each column's type, informat and format from the records' values.
	 * @param records the records, each a List of String values (a short record lacks the last columns)
	 * @return the columns
	 */
	public GuessingColumnModel getColumnFormats(List records)
	{
		for (int index = 0; index < m_columns.getColumnCount(); index++)
		{
			boolean any = false, number = true, commas = false, negative = false, isoDate = true, date9 = true, time = true;
			int integerWidth = 0;
			for (Iterator it = records.iterator(); it.hasNext();)
			{
				List record = (List)it.next();
				// A value missing from a short record counts as blank, so it constrains no kind.
				String value = index < record.size() ? ((String)record.get(index)).trim() : "";
				if (value.length() > 0)
				{
					any = true;
					number &= NUMBER.matcher(value).matches();
					commas |= value.indexOf(',') >= 0;
					negative |= value.startsWith("-");
					// The sign and the fraction are removed, but commas stay in the length.
					// Example: "-1,234.56" gives "1,234", width 5.
					String integer = value.replaceFirst("^[-+]", "").replaceFirst("\\..*", "");
					integerWidth = Math.max(integerWidth, integer.length());
					isoDate &= isDate(value, DateTimeFormatter.ISO_LOCAL_DATE);
					date9 &= isDate(value, DATE9);
					time &= TIME.matcher(value).matches();
				}
			}
			// The flags start true and are only cleared by non-blank values. Checking any below
			// keeps a column with no values character. When several kinds fit, ISO dates win over
			// DATE9 and DATE9 over times.
			String dateFormat = isoDate ? "YYMMDD10." : date9 ? "DATE9." : time ? "TIME8." : null;
			setFormats(m_columns.getColumn(index), any && number, commas, integerWidth + (negative ? 1 : 0), any ? dateFormat : null);
		}
		return m_columns;
	}

	/**
	 * Sets a column's formats. A number's informat reads any width in a delimited file and the
	 * column's width in a fixed-width one; it takes the decimal point from the value, while the format
	 * shows the column's decimals and is as wide as the longest integer part with a sign when a value
	 * is negative (integerWidth), then the point and the decimals when there are any.
	 */
	private void setFormats(GuessingColumnModel.GuessingColumn column, boolean number, boolean commas, int integerWidth, String dateFormat)
	{
		// At least 1, so a zero-width column never produces "$0.".
		int width = Math.max(column.getWidth(), 1);
		if (number)
		{
			String name = commas ? "COMMA" : "";
			// Delimited values vary in width, so they are read with a width of 32. A fixed-width
			// column is read at its own width.
			String informat = m_model.isDelimited() ? (commas ? "COMMA32." : "BEST32.") : name + width + ".";
			int decimals = column.getDecimalWidth();
			// Example: commas, integer width 5, 2 decimals gives COMMA8.2. With no commas and no
			// decimals the format is just "5.".
			column.setFormats(true, informat, name + (integerWidth + (decimals > 0 ? decimals + 1 : 0)) + "." + (decimals > 0 ? "" + decimals : ""));
		}
		else if (dateFormat != null)
		{
			column.setFormats(true, dateFormat, dateFormat);
		}
		else
		{
			column.setFormats(false, "$" + width + ".", "$" + width + ".");
		}
	}

	private static boolean isDate(String value, DateTimeFormatter formatter)
	{
		try
		{
			// Only checks that the value parses; ISO_LOCAL_DATE also resolves strictly.
			formatter.parse(value);
			return true;
		}
		catch (DateTimeParseException e)
		{
			return false;
		}
	}
}
