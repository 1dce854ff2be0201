package com.ralnoro.wadmin.efi2;

import com.ralnoro.iom.SASIOMDefs.GenericError;
import com.ralnoro.metadata.remote.DeployedComponent;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.workspace.MessageUtil;
import com.ralnoro.workspace.WAdminResource;
import com.ralnoro.workspace.Workspace;
import com.ralnoro.workspace.WsAppServer;
import com.ralnoro.workspace.WsAppServerCodeException;
import com.ralnoro.workspace.WsAppServerFailException;

import java.awt.Cursor;
import java.awt.KeyboardFocusManager;
import java.io.UnsupportedEncodingException;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JOptionPane;

/**
 * Contains the logic for guessing the columns for the importer.
 */
public class GuessingRowsModel
{
	private static final WAdminResource bundle = WAdminResource.getBundle(GuessingRowsModel.class);

	/**
	 * Used to signal that the start value for guessing is larger than the input stream.
	 */
	public class StartValueTooLargeException extends Exception
	{
		public StartValueTooLargeException(String message)	{	super(message); }
	}

	/**
	 * Captures the digits after the first period only, e.g. "12.345" gives "345" and "1.2.34"
	 * gives "2".
	 */
	private Pattern m_numericPattern = Pattern.compile("[.]([0-9]+)");

	private List m_rows = new ArrayList();
	private List m_records = new ArrayList();
	private int m_columnCount;
	private FixedWidthRecordTokenizer.Interval[] m_intervals;
	private int m_recordLength;
	private ExternalTableDataModel m_mdlTable;

	/**
	 * Constructor for the GuessingRowsModel class.
	 */
	public GuessingRowsModel(ExternalTableDataModel model)
	{
		m_mdlTable = model;
	}

	/**
	 * Gets the rows from the input stream using the table's guessing start record and record count.
	 */
	public void loadRows() throws StartValueTooLargeException
	{
		int startLine = m_mdlTable.getStartGuessingRecord();
		int numberOfRecords = m_mdlTable.getGuessingRecords();
		loadRows(startLine, numberOfRecords);
	}

	/**
	 * Gets the number of lines starting at startLine and loads them into m_rows.
	 *
	 * @param startLine The record to begin on.
	 * @param numberOfRecords The number of sequential records to load.
	 */
	public void loadRows(int startLine, int numberOfRecords) throws StartValueTooLargeException
	{
		try
		{
			// The wait cursor is restored in the finally block, including on the early return when
			// there is no app server.
			KeyboardFocusManager.getCurrentKeyboardFocusManager().getActiveWindow().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
			// Rows are cleared before the server check, so with no app server the model ends up
			// with no rows.
			m_rows.clear();
			WsAppServer appServer = m_mdlTable.getAppServer();
			if (appServer == null)
			{
				return;
			}

			String sEncoding = m_mdlTable.getInfileEncodingTextQuoted();
			// An empty quoted encoding adds no encoding option. Otherwise the option is
			// "encoding=" plus the quoted value.
			String sOptions = sEncoding.equals("") ? "" : "encoding="+sEncoding;
			String fileName = m_mdlTable.getLogicalFilename();
			/////////////////////////////////////////////////////////////
			// check the accessMethod and set the hadoop connection if the access method type is hadoop
			if (m_mdlTable.isHadoopAccessMethod() && m_mdlTable.getHadoopServer() != null)
			{
				DeployedComponent dc = m_mdlTable.getHadoopServer();
				if (dc != null)
					appServer.submitSASCode(m_mdlTable.getAccessMethodUtil().getHadoopConfiguration(dc,"_temp"));
			}
			else if (m_mdlTable.isHttpAccessMethod())
			{
				fileName = m_mdlTable.getHttpFilePath(fileName);
			}
				 
			String accessMethod = m_mdlTable.getAccessMethodNickName();
			sOptions += m_mdlTable.getAccessMethodOptions("_temp");
			/////////////////////////////////////////////////////////////
			
			String opts = m_mdlTable.getInfileOptionsText();
			if (opts != null && opts.length() > 0)
			{
				sOptions += " " + opts;
			}
			String[] lines = appServer.readLinesFromFile(startLine, numberOfRecords, fileName, sOptions, accessMethod);
			// No lines back is taken to mean the start record is past the end of the file. This
			// exception reaches the caller, while server errors below are only displayed and leave
			// m_rows empty.
			if (lines.length == 0)
			{
				throw new StartValueTooLargeException(bundle.getString("GuessingRowsModel.Error.StartRecordTooLarge.txt"));
			}

			for (int lineIndex = 0; lineIndex < lines.length; lineIndex++)
			{
				m_rows.add(lines[lineIndex]);
			}
		}
		catch (MdException e)
		{
			MessageUtil.displayMetadataExceptionMessage(e, "Accessing");
		}
		catch (RemoteException e)
		{
			Workspace.handleRemoteException(e);
		}
		catch (GenericError e)
		{
			MessageUtil.displayMessage(e.getLocalizedMessage(), JOptionPane.ERROR_MESSAGE);
		}
		catch (WsAppServerFailException e)
		{
			MessageUtil.displayMessage(e.getLocalizedMessage(), JOptionPane.ERROR_MESSAGE);
		}
		catch (WsAppServerCodeException e)
		{
			MessageUtil.displayMessage(e.getLocalizedMessage(), JOptionPane.ERROR_MESSAGE);
		}
		finally
		{
			KeyboardFocusManager.getCurrentKeyboardFocusManager().getActiveWindow().setCursor(Cursor.getDefaultCursor());
		}
	}

	/**
	 * Gets the length of the longest record loaded using the getRows() method and the setRows(List rows) methods.
	 *
	 * @return int  An integer representing the length of the longest row or 0 if getRows has not been called first.
	 */
	public int getMaximumLineLength()
	{
		// Returns 0 when no rows are loaded.
		int maxLength = 0;
		for (int lineIndex = 0; lineIndex < m_rows.size(); lineIndex++)
		{
			String line = (String)m_rows.get(lineIndex);
			maxLength = Math.max(line.length(), maxLength);
		}
		return maxLength;
	}

	/**
	 * Gets the maximum length of a column.
	 *
	 * @param index The index into the fields on the m_records object to check.
	 * @return int  The length of the longest column.
	 */
	public int getMaxColumnWidth(int index)
	{
		// Errors are displayed rather than thrown, and the width found so far is returned. The
		// result is 0 when no record has a value at this index.
		int maxWidth = 0;
		try
		{
			String encoding = m_mdlTable.getAppServer().getEncoding();
			for (int recordIndex = 0; recordIndex < m_records.size(); recordIndex++)
			{
				List row = (List)m_records.get(recordIndex);

				// Check for empty/ragged right rows
				if (row != null && index < row.size())
				{
					String value = (String)row.get(index);
					if (value != null)
					{
						int length = value.length();
						// The summed per-character byte widths in the server encoding give the
						// byte length. For example, 3 characters of 2 bytes each give 6, which
						// beats the character count of 3.
						byte[] widths = WsAppServer.findDataWidths(value, encoding);
						int bytes = 0;
						for (int byteIndex = 0; byteIndex < widths.length; byteIndex++)
						{
							bytes += widths[byteIndex];
						}

						// If we have Double Byte characters, the byte length will be greater than the length, so find the greater value
						length = Math.max(length, bytes);

						maxWidth = Math.max(length, maxWidth);
					}
				}
			}
		}
		catch (UnsupportedEncodingException e)
		{
			MessageUtil.displayMessage(e.getLocalizedMessage(), JOptionPane.ERROR_MESSAGE);
		}
		catch (WsAppServerFailException e)
		{
			MessageUtil.displayMessage(e.getLocalizedMessage(), JOptionPane.ERROR_MESSAGE);
		}
		catch (GenericError e)
		{
			MessageUtil.displayMessage(e.getLocalizedMessage(), JOptionPane.ERROR_MESSAGE);
		}
		return maxWidth;
	}

	/**
	 * Gets the length of the longest decimal piece.
	 *
	 * @param index The index into the fields on the m_records object to check.
	 * @return int  The length of the longest decimal part column.
	 */
	public int getMaxDecimalWidth(int index)
	{
		int maxDecimals = 0;
		for (int recordIndex = 0; recordIndex < m_records.size(); recordIndex++)
		{
			List row = (List)m_records.get(recordIndex);
			// Check for empty/ragged right rows
			if (row != null && index < row.size())
			{
				String value = (String)row.get(index);
				if (value != null)
				{
					Matcher matcher = m_numericPattern.matcher(value);
					// Only the first match in each value counts. "1.50" contributes 2, and a value
					// with no period contributes nothing.
					if (matcher.find())
					{
						String decimals = matcher.group(1);
						if (decimals != null)
						{
							maxDecimals = Math.max(decimals.length(), maxDecimals);
						}
					}
				}
			}
		}
		return maxDecimals;
	}

	/**
	 * Gets the columns for the import process.  This is the main method exposed to the outside world.
	 *
	 * @return GuessingColumnModel  The model of GuessingColumn objects that describe the import columns.
	 */
	public GuessingColumnModel getColumns() throws GenericError, WsAppServerFailException
	{
		// Records are re-split from m_rows on every call, so changed intervals, record length or
		// delimiter settings take effect on the next call.
		splitRecords();
		for (int recordIndex = 0; recordIndex < m_records.size(); recordIndex++)
		{
			List fields = (List)m_records.get(recordIndex);
		}

		GuessingColumnModel columnModel = new GuessingColumnModel();

		int[] columnWidths = new int[m_columnCount];

		for (int columnIndex = 0; columnIndex < m_columnCount; columnIndex++)
		{
			GuessingColumnModel.GuessingColumn column = new GuessingColumnModel.GuessingColumn();
			column.setPosition(columnIndex+1);
			// Columns are numbered from 1. The third column gets the bundle name text followed by
			// "3".
			StringBuffer columnName = new StringBuffer(bundle.getString("GuessingRowsModel.Column.Name.txt"));
			columnName.append(String.valueOf(new Integer(columnIndex+1)));
			column.setName(columnName.toString());
			column.setWidth(getMaxColumnWidth(columnIndex));
			column.setDecimalWidth(getMaxDecimalWidth(columnIndex));
			columnModel.addColumn(column);
			columnWidths[columnIndex] = column.getWidth();
		}

		// Widths and decimal widths are set before format guessing, which reads the same split
		// records.
		GuessingColumnFormats columnFormats = new GuessingColumnFormats(m_mdlTable, columnModel);
		columnModel = columnFormats.getColumnFormats(m_records);
		return columnModel;
	}

	/**
	 * Gets the answer to the question: How many columns were found?
	 *
	 * @return int The number of columns.
	 */
	public int getColumnCount()
	{
		return m_columnCount;
	}

	/**
	 * Splits all the records in the m_rows object. When finished, m_records will be populated.
	 */
	protected void splitRecords()
	{
		List values = new ArrayList();
		try
		{
			m_records.clear();
			m_columnCount = 0;
			String encoding = m_mdlTable.getAppServer().getEncoding();

			RecordTokenizerInterface tokenizer;
			if (m_mdlTable.isDelimited())
			{
                String delimiter;
                // An overridden delimiter takes precedence over the table's delimiter value.
                if (m_mdlTable.isDelimiterOverridden()) delimiter = m_mdlTable.getOverrideDelimiter();
                else delimiter = m_mdlTable.getDelimiterValue();

				tokenizer = new DelimitedRecordTokenizer(delimiter, m_mdlTable.isConsecDelim());
			}
			else
			{
				// Non-delimited tables depend on setIntervals having been called before splitting.
				tokenizer = new FixedWidthRecordTokenizer(m_intervals, encoding);
			}
			// With several records per line, the column count is fixed to the columns per record.
			// Otherwise it becomes the widest split line.
			if (m_mdlTable.isMultiPerLine())
			{
				m_columnCount = m_mdlTable.getColumnsPerRecord();
			}

			for (int lineIndex = 0; lineIndex < m_rows.size(); lineIndex++)
			{
				String line = (String)m_rows.get(lineIndex);

				// Truncate the line to the record length, if one is set.
				if (m_recordLength > 0)
				{
					// A record length of 0 turns truncation off. With a length of 10, a
					// 25-character line keeps its first 10 characters and shorter lines are left
					// as is.
					if (line.length() >= m_recordLength)
					{
						line = line.substring(0, m_recordLength);
					}
				}

				tokenizer.setRecord(line);
				// In multi-per-line mode, values accumulate across lines, so one record can span a
				// line break.
				values.addAll(tokenizer.splitRecord());

				if (m_mdlTable.isMultiPerLine())
				{
					List subset = new ArrayList();

					// Records are taken while a whole record's worth of values is pending. With 3
					// columns per record and 7 values, two records are added and 1 value waits for
					// the next line.
					while (values.size() >= m_mdlTable.getColumnsPerRecord())
					{
						while (subset.size() < m_mdlTable.getColumnsPerRecord())
						{
							subset.add(values.remove(0));
						}
						m_records.add(new ArrayList(subset));
						subset.clear();
					}
				}
				else
				{
					// Each line becomes one record, and ragged rows are kept. The width methods
					// skip indexes past a short row's end.
					m_columnCount = Math.max(m_columnCount, values.size());
					m_records.add(new ArrayList(values));
					values.clear();
				}
			}
		}
		catch (WsAppServerFailException e)
		{
			MessageUtil.displayMessage(e.getLocalizedMessage(), JOptionPane.ERROR_MESSAGE);
		}
		catch (GenericError e)
		{
			MessageUtil.displayMessage(e.getLocalizedMessage(), JOptionPane.ERROR_MESSAGE);
		}
	}

	/**
	 * Gets the rows that the GuessingRowModel will evaluate.
	 *
	 * @return List  The rows that the GuessingRowModel will evaluate.
	 */
	public List getRows()
	{
		return m_rows;
	}

	/**
	 * Sets the rows that the GuessingRowModel will evaluate.
	 *
	 * @param rows The rows that the GuessingRowModel will evaluate.
	 */
	public void setRows(List rows)
	{
		m_rows.clear();
		m_rows.addAll(rows);
	}

	/**
	 * Defines the intervals used for importing Fixed Width files.
	 *
	 * @param intervals The intervals to use for importing Fixed Width files.
	 */
	public void setIntervals(FixedWidthRecordTokenizer.Interval[] intervals)
	{
		m_intervals = intervals;
	}

	/**
	 * Gets the length of records to import for multiple rows per record.
	 *
	 * @return recordLength The length of records to import for multiple rows per record.
	 */
	public int getRecordLength()
	{
		return m_recordLength;
	}

	/**
	 * Sets the length of records to import for multiple rows per record.
	 *
	 * @param recordLength The length of records to import for multiple rows per record.
	 */
	public void setRecordLength(int recordLength)
	{
		m_recordLength = recordLength;
	}
}
