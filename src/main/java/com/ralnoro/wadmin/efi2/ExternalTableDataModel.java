package com.ralnoro.wadmin.efi2;

import com.ralnoro.metadata.remote.DeployedComponent;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.workspace.WsAppServer;

import java.rmi.RemoteException;

/**
 * The importer's settings for one external file and the app server that reads it. The file is
 * fixed width and read as a local file until the importer says otherwise.
 */
public class ExternalTableDataModel
{
	/** Access method of a file on the app server's own file system. */
	public static final int ACCESS_LOCAL = 0;
	/** Access method of a file read from a URL. */
	public static final int ACCESS_HTTP = 1;
	/** Access method of a file on a Hadoop server. */
	public static final int ACCESS_HADOOP = 2;

	/**
	 * Indexed by the ACCESS_ constants, so the order must stay DISK, URL, HADOOP.
	 */
	private static final String[] ACCESS_NICKNAMES = { "DISK", "URL", "HADOOP" };

	private WsAppServer m_appServer;
	private String m_fileName;
	private String m_encoding = "";
	private String m_infileOptions = "";
	private int m_accessMethod = ACCESS_LOCAL;
	private DeployedComponent m_hadoopServer;
	/**
	 * Null means fixed width, so setDelimited(null, ...) makes the file fixed width again.
	 */
	private String m_delimiter;
	private String m_overrideDelimiter = "";
	private boolean m_consecDelim;
	private int m_columnsPerRecord;
	/**
	 * Defaults: the guess starts at record 1 and reads 100 records.
	 */
	private int m_startRecord = 1;
	private int m_guessingRecords = 100;

	/**
	 * Creates the settings of a file.
	 * @param appServer the app server that reads the file
	 * @param fileName the file name as the app server reads it
	 */
	public ExternalTableDataModel(WsAppServer appServer, String fileName)
	{
		m_appServer = appServer;
		m_fileName = fileName;
	}

	/**
	 * Sets the file's encoding; empty for the server's own.
	 */
	public void setEncoding(String encoding)
	{
		m_encoding = encoding;
	}

	/**
	 * Sets how the file is reached.
	 * @param accessMethod ACCESS_LOCAL, ACCESS_HTTP or ACCESS_HADOOP
	 * @param hadoopServer the Hadoop server holding the file, for ACCESS_HADOOP
	 */
	public void setAccessMethod(int accessMethod, DeployedComponent hadoopServer)
	{
		m_accessMethod = accessMethod;
		// The Hadoop server is stored whatever the method, but only isHadoopAccessMethod callers
		// use it.
		m_hadoopServer = hadoopServer;
	}

	/**
	 * Makes the file delimited.
	 * @param delimiter the delimiter characters chosen from the list
	 * @param overrideDelimiter characters typed by the user that replace them; empty for none
	 * @param consecDelim whether consecutive delimiters count as one
	 */
	public void setDelimited(String delimiter, String overrideDelimiter, boolean consecDelim)
	{
		m_delimiter = delimiter;
		m_overrideDelimiter = overrideDelimiter;
		m_consecDelim = consecDelim;
	}

	/**
	 * Sets the number of columns of each record when a line holds several records; 0 for one record a line.
	 */
	public void setColumnsPerRecord(int columnsPerRecord)
	{
		m_columnsPerRecord = columnsPerRecord;
	}

	/**
	 * Sets the records the columns are guessed from.
	 * @param startRecord the first record, from 1
	 * @param records the number of records
	 */
	public void setGuessingRecords(int startRecord, int records)
	{
		m_startRecord = startRecord;
		m_guessingRecords = records;
	}

	/**
	 * Returns the first record (from 1) the columns are guessed from.
	 */
	public int getStartGuessingRecord()
	{
		return m_startRecord;
	}

	/**
	 * Returns the number of records the columns are guessed from.
	 */
	public int getGuessingRecords()
	{
		return m_guessingRecords;
	}

	/**
	 * Returns the app server that reads the file.
	 */
	public WsAppServer getAppServer()
	{
		return m_appServer;
	}

	/**
	 * Returns the encoding in quotes for the INFILE statement, or "" when none is set.
	 */
	public String getInfileEncodingTextQuoted()
	{
		// Single quotes are doubled for the quoted literal. Example: O'X gives 'O''X'. Both null
		// and empty give "".
		return m_encoding == null || m_encoding.length() == 0 ? "" : "'" + m_encoding.replace("'", "''") + "'";
	}

	/**
	 * Returns the file name as the app server reads it.
	 */
	public String getLogicalFilename()
	{
		return m_fileName;
	}

	/**
	 * Returns whether the file is on a Hadoop server.
	 */
	public boolean isHadoopAccessMethod()
	{
		return m_accessMethod == ACCESS_HADOOP;
	}

	/**
	 * Returns the Hadoop server holding the file, or null.
	 */
	public DeployedComponent getHadoopServer() throws MdException, RemoteException
	{
		return m_hadoopServer;
	}

	/**
	 * Returns the helper that writes the access method's set-up code.
	 */
	public AccessMethodUtil getAccessMethodUtil()
	{
		return new AccessMethodUtil();
	}

	/**
	 * Returns whether the file is read from a URL.
	 */
	public boolean isHttpAccessMethod()
	{
		return m_accessMethod == ACCESS_HTTP;
	}

	/**
	 * Returns the URL of a file name: blanks encoded, and http:// added when it names no scheme.
	 */
	public String getHttpFilePath(String fileName)
	{
		String path = fileName.trim().replace(" ", "%20");
		return path.matches("(?i)[a-z][a-z0-9+.-]*://.*") ? path : "http://" + path;
	}

	/**
	 * Returns the access method's keyword in the FILENAME statement.
	 */
	public String getAccessMethodNickName()
	{
		// A method value outside 0 to 2 throws ArrayIndexOutOfBoundsException.
		return ACCESS_NICKNAMES[m_accessMethod];
	}

	/**
	 * Returns the access method's options, each after a blank: a Hadoop file names its configuration fileref.
	 * @param configFileref the fileref that holds the Hadoop configuration
	 */
	public String getAccessMethodOptions(String configFileref)
	{
		// The leading blank lets the text be appended straight after the FILENAME statement's
		// other parts.
		return isHadoopAccessMethod() ? " cfg=" + configFileref : "";
	}

	/**
	 * Returns the further INFILE options, "" when none.
	 */
	public String getInfileOptionsText()
	{
		return m_infileOptions;
	}

	/**
	 * Returns whether the file is delimited rather than fixed width.
	 */
	public boolean isDelimited()
	{
		return m_delimiter != null;
	}

	/**
	 * Returns whether the user's delimiter replaces the chosen one.
	 */
	public boolean isDelimiterOverridden()
	{
		// Null and empty both mean the chosen delimiter is used.
		return m_overrideDelimiter != null && m_overrideDelimiter.length() > 0;
	}

	/**
	 * Returns the user's delimiter characters.
	 */
	public String getOverrideDelimiter()
	{
		return m_overrideDelimiter;
	}

	/**
	 * Returns the chosen delimiter characters.
	 */
	public String getDelimiterValue()
	{
		return m_delimiter;
	}

	/**
	 * Returns whether consecutive delimiters count as one.
	 */
	public boolean isConsecDelim()
	{
		return m_consecDelim;
	}

	/**
	 * Returns whether a line holds several records.
	 */
	public boolean isMultiPerLine()
	{
		// Zero or a negative count both mean one record a line.
		return m_columnsPerRecord > 0;
	}

	/**
	 * Returns the number of columns of each record when a line holds several records.
	 */
	public int getColumnsPerRecord()
	{
		return m_columnsPerRecord;
	}
}
