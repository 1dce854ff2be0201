package com.ralnoro.wadmin.efi2;

import java.util.ArrayList;
import java.util.List;

/**
 * The columns guessed for an external file, in order.
 */
public class GuessingColumnModel
{
	/**
	 * Holds only GuessingColumn objects, since addColumn accepts nothing else. The list order is
	 * the order of addition, and getColumn indexes into it.
	 */
	private List m_columns = new ArrayList();

	/**
	 * Creates an empty model.
	 */
	public GuessingColumnModel()
	{
	}

	/**
	 * Adds a column at the end.
	 */
	public void addColumn(GuessingColumn column)
	{
		m_columns.add(column);
	}

	/**
	 * Returns the number of columns.
	 */
	public int getColumnCount()
	{
		return m_columns.size();
	}

	/**
	 * Returns the column at an index, from 0.
	 */
	public GuessingColumn getColumn(int index)
	{
		// The index counts from 0 and is independent of the column's own position, which counts
		// from 1. An index outside 0 to getColumnCount() - 1 throws from the list.
		return (GuessingColumn)m_columns.get(index);
	}

	/**
	 * One guessed column: position, name, width in bytes, decimals, and the type and formats that
	 * the format guess sets.
	 */
	public static class GuessingColumn
	{
		private int m_position;
		private String m_name;
		private int m_width;
		private int m_decimalWidth;
		/**
		 * Until setFormats is called, the column is character (false) and its informat and format
		 * are null.
		 */
		private boolean m_numeric;
		private String m_informat;
		private String m_format;

		/**
		 * Creates a column with nothing set.
		 */
		public GuessingColumn()
		{
		}

		/** Sets the position, from 1. */
		public void setPosition(int position)
		{
			m_position = position;
		}

		/** Returns the name. */
		public String getName()
		{
			return m_name;
		}

		/** Sets the name. */
		public void setName(String name)
		{
			m_name = name;
		}

		/** Returns the width of the widest value in bytes. */
		public int getWidth()
		{
			return m_width;
		}

		/** Sets the width of the widest value in bytes. */
		public void setWidth(int width)
		{
			m_width = width;
		}

		/** Returns the most digits after a decimal point. */
		public int getDecimalWidth()
		{
			return m_decimalWidth;
		}

		/** Sets the most digits after a decimal point. */
		public void setDecimalWidth(int decimalWidth)
		{
			m_decimalWidth = decimalWidth;
		}

		/** Returns whether the column is numeric rather than character. */
		public boolean isNumeric()
		{
			return m_numeric;
		}

		/** Returns the informat that reads the values. */
		public String getInformat()
		{
			return m_informat;
		}

		/** Returns the format that writes the values. */
		public String getFormat()
		{
			return m_format;
		}

		/**
		 * Sets the guessed type and formats.
		 * @param numeric whether the column is numeric
		 * @param informat the informat that reads the values
		 * @param format the format that writes the values
		 */
		public void setFormats(boolean numeric, String informat, String format)
		{
			// The type and both formats are set in one call, so all three always come from the
			// same guess.
			m_numeric = numeric;
			m_informat = informat;
			m_format = format;
		}
	}
}
