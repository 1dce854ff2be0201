package com.ralnoro.wadmin.viewdata2;

import com.ralnoro.metadata.remote.AssociationList;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.SASLibrary;
import com.ralnoro.metadata.remote.ServerComponent;
import com.ralnoro.wadmin.viewdata2.event.ViewDataModelListener;
import com.ralnoro.workspace.LibraryUtil;
import com.ralnoro.workspace.MessageUtil;
import com.ralnoro.workspace.SASCodeGeneration;
import com.ralnoro.workspace.ServerSupport;
import com.ralnoro.workspace.WAdminResource;
import com.ralnoro.workspace.Workspace;
import com.ralnoro.workspace.WorkspaceFile;
import com.ralnoro.workspace.WsAbstractTableColumn;
import com.ralnoro.workspace.WsAbstractTableModel;
import com.ralnoro.workspace.WsAppServer;
import com.ralnoro.workspace.WsAppServerCodeException;
import com.ralnoro.workspace.WsAppServerFailException;
import com.ralnoro.workspace.WsAppServerLibraryException;
import com.ralnoro.workspace.WsIntegerTableColumn;
import com.ralnoro.workspace.WsStringTableColumn;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.lang.reflect.InvocationTargetException;
import java.rmi.RemoteException;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * The abstract superclass of the various ViewData models.
 * This class defines the interface that concrete implementations will have to
 * adhere to.
 */
public abstract class ViewDataModel extends WsAbstractTableModel {

  //record count limit; 0 means no limit
  private int m_iRowLimit=0;

  //utility class to get localized strings
  private static WAdminResource bundle = WAdminResource.getBundle(ViewDataModel.class);

  
  /**
   * Enum values to denote the different sort orders at our disposal.
   */
  public static final class SortDirection {
    private SortDirection() { }
    
    public static final SortDirection DIRECTION_ASCENDING = new SortDirection();
    public static final SortDirection DIRECTION_DESCENDING = new SortDirection();
  }

  ////////////////////////////////////////////////////////////////////////////////////////////////////
  //
  //  Determine and apply formats
  //
  ////////////////////////////////////////////////////////////////////////////////////////////////////
  /** Property name corresponding to formatting. */
  public static final String PROPERTY_APPLY_FORMATS  = "ApplyFormats" ;


  ////////////////////////////////////////////////////////////////////////////////////////////////////
  //
  //  Members
  //
  ////////////////////////////////////////////////////////////////////////////////////////////////////
  /** This only exists as a generally shared dead code flag. Do not set this to true. */
  private static boolean RUN_DEAD_CODE = false;
  static {
    if (RUN_DEAD_CODE) {
      new SortDirection();
    }
  }


  /** Denotes a character column type, and only applies to SAS tables at the moment. */ 
  public static final String SAS_TYPE_CHARACTER = "C" ;
  /** Denotes a numeric column type, and only applies to SAS tables at the moment. */
  public static final String SAS_TYPE_NUMERIC   = "N" ;
  /** Denotes a date column type, and only applies to SAS tables at the moment. */
  public static final String SAS_TYPE_DATE      = "D" ;

  /** Denotes that this value was not modified. Only applies to the DataManager class. */
  public static final Object UNCHANGED_VALUE = DataManager.UNCHANGED_VALUE;
  /**
   * If the row count value is set to this value, then the row count is really unknown.
   */
  public static final int    UNKNOWN_ROW_COUNT = -1;
  /**
   * Denotes a NULL date.
   */
  public static final Date   UNKNOWN_DATE      = new Date  (Long.MAX_VALUE) ;
  /**
   * Denotes a NULL Double.
   */
  public static final Double UNKNOWN_DOUBLE    = new Double(Double.MAX_VALUE);

  public static final String PROPERTY_ROW_COUNT = "RowCount";
  public static final String PROPERTY_MAX_ROW_COUNT_YET = "MaxRowCountYet";
  
  public static final String PROPERTY_COLUMN_DISPLAY_LABEL = "ColumnDisplayLabel";

  ////////////////////////////////////////////////////////////////////////////////////////////////////
  //
  //  Members
  //
  ////////////////////////////////////////////////////////////////////////////////////////////////////

  private ConnectionManager m_connManager;
  private DataManager       m_dataManager;

  private boolean m_fetchDataRunning = false;
  private boolean m_hasDataFetchError = false;
  
  /**
   * The filter expression for the query if any. This does not contain the
   * "WHERE" key word. If this is empty of null, then there is no filter
   * expression.
   */
  private String m_filter;

  /**
   * The columns upon which to sort the data. In order of significance.
   */
  private int[] m_sortColumns;
  
  /**
   * The sort direction of each sort column.
   */
  private SortDirection[] m_sortDirections;

  /**
   * The columns that should actually be displayed.
   */
  private int[] m_displayColumns;

  private ColumnDisplayLabelHelper m_labelHelper;

  /** Flags if the values should be formatted before display. */
  private boolean m_applyFormats = true;

  /** Flag denoting whether or not the display columns have changed.*/
  private boolean m_displayColumnsChanged = false;

  private boolean m_bParameterized;
  /**
   * The (specifically) registered view data model listeners.
   */
  private ArrayList m_viewDataListeners;

  private DataManagerListener m_dataManagerListener;

  private RSAbsoluteEstimator m_RSAbsoluteEstimator;

  private ViewDataPanel m_viewDataPanel;

  ////////////////////////////////////////////////////////////////////////////////////////////////////
  //
  //  Constructors
  //
  ////////////////////////////////////////////////////////////////////////////////////////////////////
  /**
   * Constructor.
   */
  public ViewDataModel() {
    m_viewDataListeners = new ArrayList();
    m_dataManagerListener = new DataManagerListener();
    m_labelHelper = new ColumnDisplayLabelHelper(this);
    m_RSAbsoluteEstimator = new RSAbsoluteEstimator(this);
  }

  public RSAbsoluteEstimator getRSAbsoluteEstimator() {
    return m_RSAbsoluteEstimator;
  }

  public ViewDataPanel getViewDataPanel() {
    return m_viewDataPanel;
  }

  public void setViewDataPanel(ViewDataPanel panel) {
    this.m_viewDataPanel = panel;
  }

  public void setDataManager(DataManager dataManager) {
    // Moves the listener from the old manager to the new one, so row count events come only from
    // the current manager. Passing null detaches the listener.
    if (m_dataManager != null) {
      m_dataManager.removePropertyChangeListener(m_dataManagerListener);
    }
    m_dataManager = dataManager;
    if (m_dataManager != null) {
      m_dataManager.addPropertyChangeListener(m_dataManagerListener);
    }
  }
  public DataManager getDataManager() {
    return m_dataManager;
  }

  public void setConnectionManager(ConnectionManager connManager) {
    this.m_connManager = connManager;
  }
  public ConnectionManager getConnectionManager() {
    return m_connManager;
  }

  ////////////////////////////////////////////////////////////////////////////////////////////////////
  //
  //  Default/Implemented "Abstracts"
  //
  ////////////////////////////////////////////////////////////////////////////////////////////////////
  /**
   * Implementations must populate a store with the necessary underlying data for the model. This
   * method is provided to help with the abstraction between the Metadata objects and the
   * ViewDataModel objects.
   * 
   * The default implentation here does nothing.
   * 
   * @throws MdException when the model encounters an error communicating with the metadata
   *         repository or the SAS Metadata Server.
   * @throws RemoteException when the model encounters an error communicating with the SAS Metadata
   *         Server.
   */
  public void populateStore() throws MdException, RemoteException { }

  /**
   * Implementations must move data from a metadata store upon which this data model is based to the
   * in-memory representation.
   * 
   * The default implementation here calls {@link #fireTableStructureChanged()}.
   */
  public void moveDataToModel() throws MdException, RemoteException {

    WorkspaceFile file = Workspace.getWorkspace().getAppDefaultsFile();
    boolean bFormat = file.getPropertyBoolean("ViewData.ShowFormattedData", true);
    setApplyFormats(bFormat);
    
    String sParametersMacro = getParameterizedMacroDeclaration();
    // An empty or null macro declaration means the model is not parameterized.
    setParameterized(sParametersMacro != null && sParametersMacro.length() > 0);
    
    // Make sure we have some number of columns.
    if (getTrueColumnCount() == 0) {
      throw new MdException(bundle.getString("ViewDataDataTableModel.NoColumns.txt"));
    }
    fireTableStructureChanged();
  }

  /**
   * The default implementation does nothing.
   * 
   * @throws MdException when the model encounters an error communicating with the metadata
   *         repository or the SAS Metadata Server.
   * @throws RemoteException when the model encounters an error communicating with the SAS Metadata
   *         Server.
   */
  public void moveDataToStore() throws MdException, RemoteException { }

  ////////////////////////////////////////////////////////////////////////////////////////////////////
  //
  //  Modeling
  //
  ////////////////////////////////////////////////////////////////////////////////////////////////////
  /**
   * @throws ViewDataException {@inheritDoc}
   */
  public void refresh() throws ViewDataException {
    fetchData();
  }

  public void dispose() throws ViewDataException {
    clearDataObjects();
    removeAllViewDataModelListeners();
  }


  ////////////////////////////////////////////////////////////////////////////////////////////////////
  //
  //  AbstractTableModel overrides
  //
  ////////////////////////////////////////////////////////////////////////////////////////////////////
  /**
   * Create a set of columns to be shared by Tables, TableColumnModels, and
   * this TableModel.
   */
  protected void updateColumnInformation() {
    int nColumns = getDisplayColumns().length;
    m_aColumns = new WsAbstractTableColumn[nColumns];

    for (int i = 0; i < nColumns; i++) {
      String label = getColumnDisplayName( i);
      String type = getColumnSASType(i);
      // Numeric and date columns get integer-style columns; everything else, including an unknown
      // type, is treated as a string. All columns start 75 wide.
      if ( SAS_TYPE_NUMERIC.equals(type)
        || SAS_TYPE_DATE   .equals(type) ) {
        m_aColumns[i] = new WsIntegerTableColumn( i, label, 75);
      }
      else {
        m_aColumns[i] = new WsStringTableColumn(  i, label, 75);
      }

      m_aColumns[i].setEditable(isEditable());
    }
  }

  /**
   * This is overridden here to ensure that the columns are set up before the structure change event
   * can be reported.
   */
  public void fireTableStructureChanged() {
    // Columns are rebuilt before the superclass event, so listeners reading columns during the
    // event see the new set.
    updateColumnInformation();
    super.fireTableStructureChanged();
  }

  ////////////////////////////////////////////////////////////////////////////////////////////////////
  //
  //  A data buffer of the objects complementing the query.
  //
  ////////////////////////////////////////////////////////////////////////////////////////////////////
  /**
   * Fetches the data. The fetch will occur on a separate thread. The clients of this model, will
   * also need to do some things that cannot run on the fetch data thread. Therefore, those are put
   * on the event dispatch thread.
   * 
   * @throws ViewDataException when the data cannot be correctly fetched.
   */
  public void fetchData() throws ViewDataException {
    // Only one fetch may run at a time; a second call throws instead of queueing.
    verifyFetchDataNotRunning();
    preFetchDataProcessing();
    updateRowLimit();
    final Thread dataFetcher = new Thread(getDataFetchRunnable());
    setFetchDataRunning( true);
    fireFetchStarted();
    dataFetcher.start();
  }

  protected void preFetchDataProcessing() throws ViewDataException {
    // Disposing the old DataManager also fires a rows-deleted event for the old rows before the
    // new query runs.
    clearDataObjects();
    setHasDataFetchError(false);
    if (isDisplayColumnsChanged()) {
      fireTableStructureChanged();
    }
  }

  public Statement createStatement() throws ViewDataException, SQLException {
    return getConnectionManager().getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,
        ResultSet.CONCUR_READ_ONLY);
  }

  protected void fetchDataPreemptive() throws ViewDataException {

	//Create a WORK table if the library is on CAS
    createCASWorkTable();
    
    try {
      Statement smt = createStatement();
      // Rows are fetched 50 at a time. The row limit is applied only when positive, and 0 means no
      // limit.
      smt.setFetchSize(50);

      int rowLimit = getRowLimit();
      if (rowLimit > 0) {
        smt.setMaxRows(rowLimit);
      }
      ResultSet rs = smt.executeQuery(getQuery());
      // The DataManager captures the apply-formats flag at creation time. Changing formats
      // afterwards needs a new fetch.
      DataManager dataManager = new DataManager(rs, isApplyFormats());
      setDataManager(dataManager);

    }
    catch (SQLException e) {
      throw new ViewDataException(e);
    } catch (MdException e) {
      throw new ViewDataException(e);
    } catch (RemoteException re) {
    	// A RemoteException is handled here and not rethrown, so the caller treats the fetch as
    	// successful with no new DataManager.
    	Workspace.handleRemoteException( re);
    }

  }

  /**
   * 
   * If the library belongs to the CAS engine then this method creates a work table 
   * using the data from a library.
   * Else the call directly returns back.
   */
	protected void createCASWorkTable() {
		// Every failure here is logged and shown in a dialog but is not rethrown. The query in
		// fetchDataPreemptive then still runs.
		try {

			WsAppServer appserv = getConnectionManager().getAppServer();
			ConnectionManager cm = getConnectionManager();
			SASLibrary lib = null;
			try {
				// check if library belongs to CAS engine
				lib = getConnectionManager().getSASLibrary();
				// Only CAS libraries need the WORK copy. Any other engine, or no library at all,
				// returns here with nothing submitted.
				if (lib == null || lib.getEngine().equalsIgnoreCase("CAS") == false)
					return;

				// Assign library
				if (lib != null) {
					try {
						LibraryUtil.assignLibnameForCAS(lib, appserv, "", false, false);
					} catch (WsAppServerLibraryException e) {
						Workspace.getDefaultLogger().error("WsAppServerLibraryException", e);
						MessageUtil.displayMessage(e.getMessage(), JOptionPane.ERROR_MESSAGE);
					}

					// check if library has deployed component and is SHARE
					AssociationList lServers = lib.getDeployedComponents();
					// A deployed SHARE server component aborts the copy with an MdException. That
					// exception is caught below and shown to the user.
					for (int i = 0; i < lServers.size(); i++) {
						ServerComponent iSC = (ServerComponent) lServers.get(i);
						if (iSC.getClassIdentifier().equals("SHARE"))
							throw new MdException(bundle.formatString("LibraryUtil.CannotAssignShare.msg.txt", lib.getName()));
					} 

					int maxRows = getRowLimit();
					String tableName = cm.getTableName();
					String columnList = cm.getColumnList();

					// create ServerSupport instance and start submitting code
					ServerSupport iServerUtil = new ServerSupport(LibraryUtil.getServer(lib, appserv.getServerContext()), appserv.getServerContext());
					// startSubmit and endSubmit wrap the generated DATA step. The pieces must stay
					// in this order.
					StringBuffer rSub = iServerUtil.startSubmit(SASCodeGeneration.SYSRPUTSYNC_YES);

					// Create WORK dataset for CAS table
					rSub.append("\n");
					// Builds a DATA step that copies libref.table into work.table using the same
					// table name.
					rSub.append("data work.").append(tableName).append(";\n").append("  set ").append(lib.getLibref()).append(".").append(tableName);

					// Options are emitted only when a row limit or a keep list exists. For
					// example, a limit of 100 with columns "a b" gives "(obs=100 keep =a b)".
					if (maxRows > 0 || (columnList != null && columnList.length() > 0)) {
						rSub.append("(");
						if (maxRows > 0)
							rSub.append("obs=").append(maxRows);
						if (columnList != null && columnList.length() > 0)
							rSub.append(" keep =").append(columnList);
						rSub.append(")");
					}

					rSub.append(";\n").append("run;\n");
					rSub.append(iServerUtil.endSubmit()).append("\n");

					appserv.submitSASCode(rSub.toString());
					Workspace.getDefaultLogger().info(appserv.getLogBuffer());
				}
			} catch (MdException mde) {
				Workspace.getDefaultLogger().error("MdException", mde);
				MessageUtil.displayMetadataExceptionMessage(mde, "Accessing");
			} catch (RemoteException ase) {
				Workspace.getDefaultLogger().error("RemoteException", ase);
				MessageUtil.displayMessage(ase.getMessage(), JOptionPane.ERROR_MESSAGE);
			}
		} catch (WsAppServerFailException e) {
			Workspace.getDefaultLogger().error("WsAppServerFailException", e);
			MessageUtil.displayMessage(e.getMessage(), JOptionPane.ERROR_MESSAGE);
		} catch (WsAppServerCodeException e) {
			Workspace.getDefaultLogger().error("WsAppServerCodeException", e);
			MessageUtil.displayMessage(e.getMessage(), JOptionPane.ERROR_MESSAGE);
		}
	}
  
  /**
   * Processing that runs on the event dispatch thread after the data fetch has finished.
   * 
   * @throws ViewDataException when the processing could not occur.
   */
  protected abstract void postFetchDataProcessing() throws ViewDataException;

  protected Runnable getDataFetchRunnable() {
    return new DataFetchRunnable();
  }

  public boolean isFetchDataRunning() {
    return m_fetchDataRunning;
  }
  public void setFetchDataRunning( boolean running) {
    this.m_fetchDataRunning = running;

    // Dereferences the panel, so setViewDataPanel must be called before any fetch finishes.
    if ((this.m_fetchDataRunning == false)
    		&& (m_viewDataPanel.isFromClosingFrame())) {
    	m_viewDataPanel.closeParentFrame();
    }
  }
  protected void verifyFetchDataNotRunning() throws ViewDataException {
    if (isFetchDataRunning()) {
      throw new ViewDataException( "Fetch data running.");
    }
  }

  public boolean hasDataFetchError() {
    return m_hasDataFetchError;
  }

  protected void setHasDataFetchError(boolean hasDataFetchError) {
    m_hasDataFetchError = hasDataFetchError;
  }

  protected void clearDataObjects()
  throws ViewDataException {
    if (getDataManager() != null) {
      // The row count is taken before the manager is cleared, when getRowCount becomes 0.
      int rowCount = getRowCount();
      getDataManager().dispose();
      setDataManager(null);
      if (rowCount > 0) {
        fireTableRowsDeleted(0, rowCount - 1);
      }
    }
  }

  ////////////////////////////////////////////////////////////////////////////////////////////////////
  //
  //  "Abstract" table properties
  //
  ////////////////////////////////////////////////////////////////////////////////////////////////////

  /**
   * Get the name of the library from which the table will be selected.
   */
  public abstract String getLibRef();

  /**
   * Get the name of the table. Same as the display of the {@link #getTableSQLName()}.
   * This is cosmetic or informational only.
   */
  public abstract String getTableDisplayName();
  
  /**
   * Get the working sql name of the table.
   */
  public abstract String getTableSQLName();

  /**
   * Implementations must provide the options to be passed to the table. This can be "" if there are
   * no options.
   */
  protected abstract String getTableOptions();

  /**
   * Get the macro variable declaration for the table using macro parameters if any. Return null if
   * no macro parameters.
   */
  protected abstract String getParameterizedMacroDeclaration();

  ////////////////////////////////////////////////////////////////////////////////////////////////////
  //
  //  VDT (ViewDataTable / ViewDataModel) translated column / property
  //  Implemented in the sub-class.
  //
  ////////////////////////////////////////////////////////////////////////////////////////////////////
  /**
   * Get the number of columns that should be shown in the data table.
   */
  public int getColumnCount() {
    return getDisplayColumns().length;
  }

  /**
   * Get the name of the column at the given index.
   */
  public String getColumnName(int column) {
    return getTrueColumnName( convertColumnIndexToTrue(column));
  }

  /**
   * Get the value to be displayed to the user as the column label.
   */
  public String getColumnDisplayName( int column) {
    return getTrueColumnDisplayName( convertColumnIndexToTrue( column));
  }

  /**
   * Get the name of the column to be used in the following table expression:
   * <code>SELECT (*this column name*) FROM (*table*)</code>
   */
  public String getColumnSQLName(int column) {
    return getTrueColumnSQLName( convertColumnIndexToTrue( column));
  }

  /**
   * Get the type of the column as reported by the metadata.
   * 
   * @param column
   * @return one of the following values: {@link #SAS_TYPE_CHARACTER},
   *         {@link #SAS_TYPE_NUMERIC}, {@link #SAS_TYPE_DATE}
   */
  public String getColumnSASType(int column) {
    return getTrueColumnSASType( convertColumnIndexToTrue(column));
  }

  /**
   * Get the precision of the numeric column.
   */
  public int getColumnPrecision( int column) {
    return getTrueColumnPrecision( convertColumnIndexToTrue( column));
  }
  
  public abstract int getTrueColumnCount();
  public abstract String getTrueColumnName( int column);
  public abstract String getTrueColumnObjectName( int column);
  public abstract String getTrueColumnDescription( int column);
  public abstract String getTrueColumnFormat( int column);
  public abstract String getTrueColumnSQLName( int column);
  public abstract String getTrueColumnSASType( int column);
  public abstract int getTrueColumnPrecision( int column);

  
  /**
   * Extends the functionality in the column model to include different kinds of names.
   */
  public String getTrueColumnDisplayName( int column) {
    try {
      return m_labelHelper.getColumnDisplayName( column);
    } catch (MdException e) {
      Workspace.getDefaultLogger().error( "", e);
    } catch (RemoteException re) {
    	Workspace.handleRemoteException( re);
    }
    return bundle.getString("ViewDataMetadataModel.UnknownColumnName.txt");
  }

  public int convertColumnIndexToTrue( int column) {
    // There is no bounds check; a display index outside the array throws
    // ArrayIndexOutOfBoundsException.
    return getDisplayColumns()[column];
  }
  public int convertTrueIndexToColumn( int column) {
    for (int i = 0; i < getDisplayColumns().length; i ++) {
      if (getDisplayColumns()[i] == column) {
        return i;
      }
    }
    // -1 means the true column is not currently displayed.
    return -1;
  }

  ////////////////////////////////////////////////////////////////////////////////////////////////////
  //
  //  Determine and apply formats ?
  //
  ////////////////////////////////////////////////////////////////////////////////////////////////////
  /**
   * @return {@link #m_applyFormats}
   */
  public boolean isApplyFormats() {
    return m_applyFormats;
  }
  /**
   * Sets {@link #m_applyFormats}.
   */
  public void setApplyFormats( boolean applyFormats) {
    // See if the value is the same.
    if( this.m_applyFormats == applyFormats) {
      return;
    }
    // Update the local value.
    this.m_applyFormats = applyFormats;
    // Notify listeners.
    firePropertyChanged( PROPERTY_APPLY_FORMATS, Boolean.valueOf( ! this.m_applyFormats), Boolean.valueOf( this.m_applyFormats));
  }
  /** Shall we display the column name? */
  public void setShowColumnName( boolean show) {
    m_labelHelper.setShowColumnName( show);
  }
  /** Shall we display the column label, if any? */
  public void setShowLabel( boolean show) {
    m_labelHelper.setShowLabel( show);
  }
  /** Shall we display the metadata name? */
  public void setShowMetadataName( boolean show) {
    m_labelHelper.setShowMetadataName( show);
  }
  public boolean isShowColumnName() {
    return m_labelHelper.getShowColumnName();
  }

  public boolean isShowLabel() {
    return m_labelHelper.getShowLabel();
  }
  
  public boolean isShowMetadataName() {
    return m_labelHelper.getShowMetadataName();
  }
  
  protected void setParameterized(boolean isParameterized) {
    m_bParameterized = isParameterized;
  }
  protected boolean isParameterized() {
    return m_bParameterized;
  }
  
  
  ////////////////////////////////////////////////////////////////////////////////////////////////////
  //
  //  Data Manipulation
  //  Delagates directly to the data manager
  //
  ////////////////////////////////////////////////////////////////////////////////////////////////////
  
  public int getRowCount() {
    // This is the count of rows seen so far, not the total. The total may still be
    // UNKNOWN_ROW_COUNT.
    return getDataManager() != null ? getDataManager().getMaxRowCountYet() : 0;
  }

  public void setRowCount(int rowCount) {
    if (getDataManager() == null) {
      return;
    }
    getDataManager().setRowCount(rowCount);
  }

  /**
   * @param rowIndex {@inheritDoc}
   * @param columnIndex {@inheritDoc}
   * @return {@inheritDoc}
   */
  public Object getValueAt(int rowIndex, int columnIndex) {
    try {
      // With no DataManager this throws a NullPointerException; only SQL and view data errors are
      // logged and turned into null.
      return m_dataManager.getValueAt(rowIndex, columnIndex);
    }
    catch(SQLException e) {
      Workspace.getDefaultLogger().error( "", e);
    } catch (ViewDataException e) {
      Workspace.getDefaultLogger().error( "", e);
    }
    return null;
  }

  public List getRowValues(int rowIndex) {
    ArrayList list = new ArrayList();
    for (int i = 0; i < getColumnCount(); i ++) {
      list.add(getValueAt(rowIndex, i));
    }
    return list;
  }

  public boolean peek(int rowIndex)
  throws SQLException {
    return getDataManager().peek(rowIndex);
  }

  public void gotoRow(int rowIndex)
  throws ViewDataException, SQLException {
    getDataManager().goToRow(rowIndex);
  }

  public void gotoLastRow()
  throws SQLException, ViewDataException {
    getDataManager().goToLastRow();
  }

  public boolean isRowCountKnown() {
    if (getDataManager() != null) {
      return getDataManager().getRowCount() != UNKNOWN_ROW_COUNT;
    }
    return false;
  }


  ////////////////////////////////////////////////////////////////////////////////////////////////////
  //
  //  Model characteristics
  //  The default is that the properties of a view data table model have
  //  no sort, filter, ability to subset columns, or ability to edit data.
  //
  ////////////////////////////////////////////////////////////////////////////////////////////////////
  /**
   * Whether the data model can return subsets of "candidate" rows from a data source.
   * 
   * @return false by default
   */
  public boolean isFilterable() {
    return false;
  }

  /**
   * Whether the data model can order or sort its data using data attributes.
   * 
   * @return false by default
   */
  public boolean isSortable() {
    return false;
  }

  /**
   * Whether the data model can return a subset of columns (as opposed to entire rows).
   */
  public boolean isSubsetable() {
    return false;
  }

  /**
   * Whether the data model can have the underlying data updated.
   * 
   * @return false by default
   */
  public boolean isEditable() {
    return false;
  }


  ////////////////////////////////////////////////////////////////////////////////////////////////////
  //
  //  "Slice and Dice"
  //
  ////////////////////////////////////////////////////////////////////////////////////////////////////
  ////////////////////////////////////////////////////////////////////////////////////////////////////
  //
  //  Sort
  //
  ////////////////////////////////////////////////////////////////////////////////////////////////////
  /**
   * Get the columns upon which to sort.
   */
  public int[] getSortedColumns() {
    return m_sortColumns;
  }

  /**
   * Sets the columns upon which to sort the data. This will not be particularly helpful if the
   * data model does not support sorting.
   * 
   * @param sortColumns {@inheritDoc}
   * @throws ViewDataException {@inheritDoc}
   * @throws IllegalArgumentException {@inheritDoc}
   */
  public void setSortedColumns(int[] sortColumns, SortDirection[] sortDirections)
  throws ViewDataException {
    // Sorting is gated on isFilterable, not isSortable, so a model must report filterable to
    // accept sort columns.
    if (! isFilterable() ) {
      throw new ViewDataException( "Model does not support sorting.");
    }
    // The two arrays are kept parallel, one direction per sort column. Null arrays throw a
    // NullPointerException here.
    if (sortColumns.length != sortDirections.length) {
      throw new IllegalArgumentException( "Sorted columns and sort orders do not correspond.");
    }
    
    m_sortColumns = sortColumns;
    m_sortDirections = sortDirections;
  }

  /**
   * Get the order of the sorted columns. This will return null if no sort columns are set.
   */
  public SortDirection[] getSortedColumnOrder() {
    return m_sortDirections;
  }

  public boolean hasSortColumns() {
    return getSortedColumns() != null && getSortedColumns().length != 0;
  }

  public void clearSortColumns() {
    m_sortColumns = null;
    m_sortDirections = null;
  }

  ////////////////////////////////////////////////////////////////////////////////////////////////////
  //
  //  Filter
  //
  ////////////////////////////////////////////////////////////////////////////////////////////////////
  /**
   * Get the filter to be applied to the rows.
   */
  public String getFilter() {
    return m_filter;
  }

  /**
   * Sets the filter to be applied to the data rows. This will not be
   * particularly helpful if the data model does not support filtering.
   * 
   * @param filter {@inheritDoc}
   * @throws {@inheritDoc}
   */
  public void setFilter(String filter) throws ViewDataException {
    if (!isFilterable()) {
      throw new ViewDataException("Model does not support filter.");
    }
    m_filter = filter;
  }
  
  public boolean hasFilter() {
    // A filter of only whitespace counts as no filter.
    return getFilter() != null && !"".equals(getFilter().trim());
  }

  public void clearFilter() {
    try {
      // For a model that is not filterable, this only logs the thrown exception and leaves the
      // filter unchanged.
      setFilter(null);
    } catch (ViewDataException e) {
      Workspace.getDefaultLogger().error("", e);
    }
  }

  ////////////////////////////////////////////////////////////////////////////////////////////////////
  //
  //  Subset Columns
  //
  ////////////////////////////////////////////////////////////////////////////////////////////////////
  /**
   * Get the columns to be displayed.
   * Any of the returned values are constrained to {@link #getTrueColumnCount()}.
   */
  public int[] getDisplayColumns() {
    // An unset or empty selection falls back lazily to all true columns, so this method never
    // returns null.
    if ((m_displayColumns == null) || (m_displayColumns.length == 0)) {
      setDisplayColumnsAll();
    }
    return m_displayColumns;
  }

  /**
   * Sets the columns that will be eligible for display in the data view.
   * This will not be particularly helpful if the data model does not
   * support column subsetting.
   * 
   * @param displayColumns {@inheritDoc}
   * @throws ViewDataException {@inheritDoc}
   */
  public void setDisplayColumns( int[] displayColumns) throws ViewDataException {
    if (! isSubsetable() ) {
      throw new ViewDataException( "Model does not support subsetting.");
    }

    m_displayColumnsChanged = true;
    // A null array, or an empty one while columns exist, means show all columns. The changed flag
    // is set in either case.
    if (displayColumns == null
    || (displayColumns.length == 0 && m_aColumns.length != 0)) {
      setDisplayColumnsAll();
    } else {
      m_displayColumns = displayColumns;
    }
  }

  /**
   * Set all of the avaliable columns to be displayed in the table.
   */
  protected void setDisplayColumnsAll() {
    // Identity mapping from display index to true index. For example, 3 true columns give {0, 1,
    // 2}.
    m_displayColumns = new int[ getTrueColumnCount()];
    for (int i = 0; i < m_displayColumns.length; i ++) {
      m_displayColumns[i] = i;
    }
    
    m_displayColumnsChanged = true;
  }
  
  protected boolean isDisplayColumnsChanged() {
    return m_displayColumnsChanged;
  }

  /**
   * Set the display columns changed flag. This corresponds to subclasses dealing
   * with changing their columns.
   * 
   * @param displayColumnsChanged
   */
  protected void setDisplayColumnsChanged(boolean displayColumnsChanged) {
    this.m_displayColumnsChanged = displayColumnsChanged;
  }

  public boolean hasSubsetClause() {
    // This is true whenever the displayed column count differs from the true column count.
    return getColumnCount() != getTrueColumnCount();
  }

  public void resetDisplayColumns() {
    setDisplayColumnsAll();
  }

  ///////////////////////////////////////////////////////////////////////////////////
  //
  //  Reset / Refresh
  //
  ///////////////////////////////////////////////////////////////////////////////////
  public void clearQueryOptions() {
    clearSortColumns();
    clearFilter();
    resetDisplayColumns();
  }

  ////////////////////////////////////////////////////////////////////////////////////////////////////
  //
  //  Data Modification
  //
  ////////////////////////////////////////////////////////////////////////////////////////////////////
  /**
   * Update a value in a data table model. To determine if the update will succeed, client classes
   * are able to listen to the complementing fire events.
   * 
   * @param element {@inheritDoc}
   * @param rowIndex {@inheritDoc}
   * @param columnIndex {@inheritDoc} The client is responsible for taking the necessary steps to
   *        indicate to the underlying datastore that the value should be updated.
   * 
   * @see #fireTableCellUpdated(int, int)
   */
  public void setValueAt( Object element, int rowIndex, int columnIndex) {
    try {
      setValueAt1(element, rowIndex, columnIndex);
    } catch( SQLException e) {
      Workspace.getDefaultLogger().error( "", e);
      fireCellUpdateFailed( element, rowIndex, columnIndex, e);
    }
  }

  /**
   * Update a value in a data table model. To determine if the update will succeed, client classes
   * are able to listen to the complementing fire events.
   * 
   * @param element {@inheritDoc}
   * @param rowIndex {@inheritDoc}
   * @param columnIndex {@inheritDoc} The client is responsible for taking the necessary steps to
   *        indicate to the underlying datastore that the value should be updated.
   * 
   * @see #fireTableCellUpdated(int, int)
   */
  public void setValueAt1( Object element, int rowIndex, int columnIndex)
  throws SQLException {
    getDataManager().setValueAt( element, rowIndex, columnIndex);
    fireTableCellUpdated( rowIndex, columnIndex);
  }
  
  /**
   * Update the values in a row of a data table model. To determine if the bulk
   * update will succeed, client classes are able to listen to the complementing
   * fire events.
   * 
   * @param row
   *          {@inheritDoc}
   * @param rowValues
   *          {@inheritDoc}
   *          The client is responsible for taking the necessary steps to
   *          indicate to the underlying datastore that the values should be
   *          updated.
   */
  public void setRowValues( int row, List rowValues) {
    try {
      setRowValues1(row, rowValues);
    } catch( SQLException e) {
      Workspace.getDefaultLogger().error( "", e);
      fireRowUpdateFailed( row, rowValues, e);
    }
  }

  public void setRowValues1( int row, List values) throws SQLException {
    getDataManager().setRowValues( row, values);
    fireTableRowsUpdated( row, row);
  }
  
  /**
   * Appends a row to the data table model; the given row index is ignored. To
   * determine if the insert will succeed, client classes are able to listen to
   * the complementing fire events.
   * 
   * @param row
   *          {@inheritDoc}
   * @param values
   *          {@inheritDoc}
   */
  public void insertRow(int row, List values) {
    try {
      appendRow(values);
    }catch (SQLException e) {
      Workspace.getDefaultLogger().error("", e);
      fireRowAppendFailed(values, e);
    }
  }
  public void appendRow(List values) throws SQLException {
    getDataManager().appendRow(values);
    // Both bounds are the new row's zero-based index, one less than the count after the append.
    fireTableRowsInserted(getRowCount() - 1, getRowCount() - 1);
  }

  /**
   * Delete the row in the data table model at the given location. To determine if
   * the delete will succeed, client classes are able to listen to the
   * complementing fire events.
   * 
   * @param row
   *          {@inheritDoc}
   */
  public void deleteRow(int row) {
    try {
        deleteRow1(row);
    }catch (SQLException e) {
      Workspace.getDefaultLogger().error("", e);
      fireRowDeleteFailed(row, e);
    }
  }

  public void deleteRow1(int row) throws SQLException {
    getDataManager().deleteRow(row);
  }
  
  ////////////////////////////////////////////////////////////////////////////////////////////////////
  //
  //  Model Listeners
  //
  ////////////////////////////////////////////////////////////////////////////////////////////////////
  /**
   * Add a view data model listener to the model.
   */
  public void addViewDataModelListener(ViewDataModelListener listener) {
    // A list that is null or empty is replaced, so listeners never share a list left behind by an
    // earlier clear.
    if(m_viewDataListeners == null || m_viewDataListeners.size() == 0) {
      m_viewDataListeners = new ArrayList();
    }
    m_viewDataListeners.add(listener);
  }

  /**
   * Remove a specific view data model listener from the model.
   */
  public void removeViewDataModelListener(ViewDataModelListener listener) {
    if (m_viewDataListeners == null || m_viewDataListeners.size() == 0) {
      return;
    }
    m_viewDataListeners.remove(listener);
  }

  /**
   * Remove all view data model listeners from the model.
   */
  public void removeAllViewDataModelListeners() {
    if (m_viewDataListeners == null || m_viewDataListeners.size() == 0) {
      return;
    }
    m_viewDataListeners.clear();
  }

  public void firePropertyChanged(String propertyName, Object oldValue, Object newValue) {
    firePropertyChanged( new PropertyChangeEvent( this, propertyName, oldValue, newValue));
  }

  public void firePropertyChanged( PropertyChangeEvent event) {
    if (m_viewDataListeners == null
    ||  m_viewDataListeners.size() == 0) {
      return;
    }

    for (int i = 0; i < m_viewDataListeners.size(); i ++) {
      ViewDataModelListener listener = (ViewDataModelListener)m_viewDataListeners.get(i);
      listener.propertyChange( event);
    }
  }

  /**
   * Fire an event that informs all listeners that the fetching process has started. The UI would
   * update itself accordingly.
   */
  protected void fireFetchStarted() {
    // This iterates the live list, so a listener removing itself during this call throws
    // ConcurrentModificationException.
    for (Iterator it = m_viewDataListeners.iterator(); it.hasNext();) {
      ViewDataModelListener listener = (ViewDataModelListener)it.next();
      listener.fetchStarted();
    }
  }

  /**
   * Fire an event that informs all listeners that a data fetch operation succeeded.
   */
  protected void fireDataFetchSuccess() {
    // Nothing is fired, including fetchComplete, while the panel is closing or when no panel is
    // set.
    if (getViewDataPanel() != null && !getViewDataPanel().isFromClosingFrame()) {
    	
	    // Make a copy of the listeners before iterating through 
	    // them lest the listener change the collection by removing itself, 
	    // say, during the event dispatch.
	    ArrayList clonedListeners = (ArrayList)m_viewDataListeners.clone();
	    
	    for (Iterator it = clonedListeners.iterator(); it.hasNext();) {
	      ViewDataModelListener listener = (ViewDataModelListener)it.next();
	      listener.fetchSuccessful();
	    }
	    fireFetchCompleted();
    }
  }
  
  /**
   * Fire a specialized data fetch error event to all of the listeners.
   *
   * @param e
   */
  protected void fireDataFetchError(Exception e) {
    fireDataFetchError( new ViewDataException(e));
  }
  
  /**
   * Fire a specialized data fetch error event to all of the listeners.
   *
   * @param e
   */
  protected void fireDataFetchError(ViewDataException e) {
    fireDataFetchError(e.getMessage(), e);
  }
  protected void fireDataFetchError(String msg, ViewDataException e) {
    // The listener list is not cloned here.
    for (int i = 0; i < m_viewDataListeners.size(); i ++) {
      ViewDataModelListener listener = (ViewDataModelListener)m_viewDataListeners.get(i);
      listener.fetchError(msg, e);
    }
    fireFetchCompleted();
  }

  protected void fireFetchCompleted() {
	    // No null check is made here: a model without a panel throws a NullPointerException.
	    if (!getViewDataPanel().isFromClosingFrame()) {
	    
		    // Make a copy of the listeners before iterating through 
		    // them lest the listener change the collection by removing itself, 
		    // say, during the event dispatch.
		    ArrayList clonedListeners = (ArrayList)m_viewDataListeners.clone();
		    
		    for (int i = 0; i < clonedListeners.size(); i ++) {
		      ViewDataModelListener listener = (ViewDataModelListener)clonedListeners.get(i);
		      listener.fetchComplete();
		    }
	    }
  }

  /**
   * Indicates to all listeners that {@link #setValueAt(Object, int, int)} failed.
   * 
   * @param element
   * @param rowIndex
   * @param columnIndex
   * @param e
   */
  public void fireCellUpdateFailed(Object element, int rowIndex, int columnIndex, Exception e) {
    fireCellUpdateFailed(element, rowIndex, columnIndex, new ViewDataException(e));
  }
  /**
   * Indicates to all listeners that {@link #setValueAt(Object, int, int)} failed.
   * 
   * @param element
   * @param rowIndex
   * @param columnIndex
   * @param e
   */
  public void fireCellUpdateFailed(Object element, int rowIndex, int columnIndex, ViewDataException e) {
    for (Iterator it = m_viewDataListeners.iterator(); it.hasNext();) {
      ViewDataModelListener listener = (ViewDataModelListener)it.next();
      listener.cellUpdateFailed(element, rowIndex, columnIndex, e);
    }
  }
  
  /**
   * Indicates to all listeners that {@link #setRowValues(int, List)} failed.
   * 
   * @param row
   * @param rowValues
   * @param e
   */
  public void fireRowUpdateFailed(int row, List rowValues, Exception e) {
    fireRowUpdateFailed( row, rowValues, new ViewDataException(e));
  }
  /**
   * Indicates to all listeners that {@link #setRowValues(int, List)} failed.
   * 
   * @param row
   * @param rowValues
   * @param e
   */
  public void fireRowUpdateFailed(int row, List rowValues, ViewDataException e) {
    for (Iterator it = m_viewDataListeners.iterator(); it.hasNext();) {
      ViewDataModelListener listener = (ViewDataModelListener)it.next();
      listener.rowUpdateFailed(row, rowValues, e);
    }
  }

  /**
   * Indicates to all listeners that {@link #appendRow(List)} failed.
   *
   * @param rowValues
   * @param e
   */
  public void fireRowAppendFailed(List rowValues, Exception e) {
    fireRowAppendFailed(rowValues, new ViewDataException(e));
  }
  /**
   * Indicates to all listeners that {@link #appendRow(List)} failed.
   *
   * @param rowValues
   * @param e
   */
  public void fireRowAppendFailed(List rowValues, ViewDataException e) {
    for (Iterator it = m_viewDataListeners.iterator(); it.hasNext();) {
      ViewDataModelListener listener = (ViewDataModelListener)it.next();
      listener.rowAppendFailed(rowValues, e);
    }
  }

  /**
   * Indicates to all listeners that {@link #deleteRow(int)} failed.
   * 
   * @param row
   * @param e
   */
  public void fireRowDeleteFailed(int row, Exception e) {
    fireRowDeleteFailed(row, new ViewDataException(e));
  }
  /**
   * Indicates to all listeners that {@link #deleteRow(int)} failed.
   * 
   * @param row
   * @param e
   */
  public void fireRowDeleteFailed(int row, ViewDataException e) {
    for (Iterator it = m_viewDataListeners.iterator(); it.hasNext();) {
      ViewDataModelListener listener = (ViewDataModelListener)it.next();
      listener.rowDeleteFailed(row, e);
    }
  }

  ////////////////////////////////////////////////////////////////////////////////////////////////////
  //
  //  Inner classes
  //
  ////////////////////////////////////////////////////////////////////////////////////////////////////
  class DataManagerListener implements PropertyChangeListener {
    /*
     * (non-Javadoc)
     * 
     * @see java.beans.PropertyChangeListener#propertyChange(java.beans.PropertyChangeEvent)
     */
    public void propertyChange(PropertyChangeEvent evt) {
      if (PROPERTY_MAX_ROW_COUNT_YET.equals(evt.getPropertyName())) {
        int oldRowCount = ((Integer) evt.getOldValue()).intValue();
        int newRowCount = ((Integer) evt.getNewValue()).intValue();
        if (oldRowCount < newRowCount) {
          // Gaps of 3,000,000 rows or more are reported as a full data change rather than a row
          // range. For example, 0 to 50 rows fires rowsInserted(0, 49).
          if (newRowCount - oldRowCount < 3000000) {
            fireTableRowsInserted(oldRowCount, newRowCount - 1);
          }else {
            fireTableDataChanged();
          }
        }
        else if (oldRowCount > newRowCount) {
          // A shrinking count removes the tail rows. For example, 120 to 100 fires
          // rowsDeleted(100, 119).
          fireTableRowsDeleted(newRowCount, oldRowCount - 1);
        }
        
        // Forwarded with this model as the source, so listeners see the model rather than the
        // DataManager.
        ViewDataModel.this.firePropertyChanged( new PropertyChangeEvent( ViewDataModel.this, PROPERTY_MAX_ROW_COUNT_YET, evt.getOldValue(), evt.getNewValue()));
      } else if (PROPERTY_ROW_COUNT.equals(evt.getPropertyName())) {
        ViewDataModel.this.firePropertyChanged( new PropertyChangeEvent( ViewDataModel.this, PROPERTY_ROW_COUNT, evt.getOldValue(), evt.getNewValue()));
      }
    }
  }
  
  class DataFetchRunnable implements Runnable {

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Runnable#run()
     */
    public void run() {
      try {
        // First, fetch the data.
        fetchDataPreemptive();
        // Cleared before the success event so listeners may start another fetch. When the panel is
        // closing, this call also closes the parent frame.
        setFetchDataRunning(false);
        // Note: (preemptive) This currently is set to occur before the data has been
        // fully fetched
        fireDataFetchSuccess();
      } catch (ViewDataException e) {
        setFetchDataRunning(false);
        setHasDataFetchError(true);
        fireDataFetchError(e);
      }

      try {
        // Then, deploy GUI changes that occur after all of the data has been fetched on the EDT.
        SwingUtilities.invokeAndWait(new Runnable() {
          
          /*
           * (non-Javadoc)
           * 
           * @see java.lang.Runnable#run()
           */
          public void run() {
            try {
              postFetchDataProcessing();
            } catch (ViewDataException e) {
              Workspace.getDefaultLogger().error( "", e);
            }
          }
        });
      } catch (InterruptedException e) {
        Workspace.getDefaultLogger().error( "", e);
      } catch (InvocationTargetException e) {
        Workspace.getDefaultLogger().error( "", e);
      }

      // Runs after postFetchDataProcessing has finished on the event dispatch thread, so callers
      // released from waitOnDataFetch see the post-fetch state. It is reached on success, on fetch
      // error and on interruption alike.
      notifyDataFetch();
    }
  }

  /////////////////////////////////////////////////////////////////////////////////////////
  //
  //  Utilities / Variables
  //
  /////////////////////////////////////////////////////////////////////////////////////////
  private byte[] m_mutex = new byte[0];
  
  /**
   * Wait until the data fetch has completed. Returns immediately if no fetch is running.
   */
  public void waitOnDataFetch() {
    waitOnDataFetch(0);
  }
  /**
   * Wait until the data fetch has completed or the timeout has elapsed (0 waits without limit).
   * Returns immediately if no fetch is running.
   * @param timeout
   */
  public void waitOnDataFetch(long timeout) {
    synchronized (m_mutex) {
      if (!isFetchDataRunning()) {
        return;
      }
      try {
        // Blocks until the fetch thread calls notifyDataFetch or the timeout passes; a timeout of
        // 0 waits without limit. The running check and the wait are under the same lock, so a
        // notify sent after the check is not missed.
        m_mutex.wait(timeout);
      } catch (InterruptedException e) {
        Workspace.getDefaultLogger().error("", e);
      }
    }
  }
  
  private void notifyDataFetch() {
    synchronized (m_mutex) {
      m_mutex.notifyAll();
    }
  }
  public String getQuery() throws MdException, RemoteException, ViewDataException, SQLException {
     SASLibrary library =  getConnectionManager().getSASLibrary();
     String query = "\n SELECT ";
     query += getColumnsClause();
	 // CAS libraries are read through the RWORK libref, where createCASWorkTable copied the table.
	 // All other engines use getLibRef().
	 if( library != null    && library.getEngine().equalsIgnoreCase("CAS")) {
	    //CAS
		query += getTableClause("RWORK");
	} else {
		query += getTableClause(getLibRef());
	} 
    query += getWhereClause();
    query += getOrderByClause();
      
    Workspace.getDefaultLogger().info(query);
    
    return query;
  }

  /**
   * @return "col1, col2, col3, col4" explicit columns names with special case checking
   * 
   * @throws RemoteException
   * @throws MdException
   */
  protected String getColumnsClause() throws MdException, RemoteException {

    String clause = "";
    //
    // Tag on the columns in the order in which they occured in the table.
    int cols = getDisplayColumns().length;
    for (int i = 0; i < cols; i++) {

      //
      // Lets be dead sure that we do this using the true ordering.
      // Otherwise, if s.o. has done something funky with the sorting, then
      // we will get be generating sql that is off a shade.
      //

      String colName = getTrueColumnSQLName(getDisplayColumns()[i]);
      clause += colName;
      if (isApplyFormats()) {
        String format = getTrueColumnFormat(getDisplayColumns()[i]);
        if (format != null && format.length() > 0) {
          clause += " FORMAT=";
          clause += format;
          // A SAS format name needs a trailing period. For example, "DATE9" becomes "DATE9." while
          // "8.2" is left unchanged.
          if (format.indexOf(".") == -1) {
            clause += ".";
          }
        }

      }
      if(i != (cols - 1)) {
          clause += ",";
      }
    }

    return clause;
  }


  /**
   * Get the table clause for the model. 
   * 
   * FROM &lt;table-expression&gt; &lt;table-options&gt; .
   * @throws RemoteException 
   * @throws MdException 
   */
  protected String getTableClause(String libRef) 
  throws MdException, RemoteException, ViewDataException, SQLException {
    String clause = " FROM " + libRef + ".";
    
    clause += getTableSQLName();
    clause += getTableOptions();
    /*
    * When sorting is to be performed, then the option (obs=?) should be applied to the twt before
    * sorting, that is, tempview. Note, this overrides any row count option specified earlier.
    */
    /////////////////////////////////////////////////////////////////////////////////////
    if (this instanceof ViewDataDataTableModel) {
      ViewDataDataTableModel tempModel = (ViewDataDataTableModel)this;
      // Applies only to ViewDataDataTableModel with sort columns on a SASIOIMP engine library. The
      // obs value is the current filtered row count.
      if (hasSortColumns() && tempModel.getLibrary().getEngine().equalsIgnoreCase("SASIOIMP")) {
        String obsOption = "( obs=";
        // Runs a separate count(*) query against the library and table, with the filter applied,
        // before the main query is built.
        obsOption+= getTableRows();
        obsOption+= " ";
       
        if (getTableOptions().length() != 0) {
          int position = (clause.indexOf("("));
          String tempStr = clause;
          // Splices the obs option into the existing option parentheses. For example,
          // "x.t(keep=a)" becomes "x.t( obs=42 keep=a)". This assumes the first "(" in the clause
          // opens the table options.
          clause = tempStr.substring(0, position).concat(obsOption).concat(tempStr.substring(position + 1));
        } else {
          clause +=obsOption;
          clause += ") ";
        }

      }
    }

    return clause;
  }
  
  protected String getWhereClause() {
    if (!hasFilter()) {
      return "";
    }
    return " WHERE " + getFilter();
  }
  
  protected String getOrderByClause() {
      if (!hasSortColumns()) {
          return "";
      }
      
      int[] sortColumns = getSortedColumns();
      String query = " ORDER BY ";
      int size = sortColumns.length;
      for (int i = 0; i < size; i ++) {
        String columnName = getTrueColumnSQLName(sortColumns[i]);
        query += columnName;
        // Ascending is the SQL default, so only descending adds a keyword. This assumes the
        // direction array is as long as the column array.
        if (getSortedColumnOrder()[i] == SortDirection.DIRECTION_DESCENDING) {
          query += " DESC";
        }
        if(i < size - 1) {
            query += ",";
        }
      }
      
      return query;
    }

  protected int getTableRows() throws RemoteException, MdException, ViewDataException, SQLException {
    String query="SELECT count(*) ";
    // Uses getLibRef() even for CAS libraries, unlike getQuery.
    query+= " FROM " + getLibRef() + ".";
    query += getTableSQLName();
    query += getWhereClause();
    Statement smt = createStatement();
    ResultSet rs = smt.executeQuery(query);
    // A count query returns one row, so the first column holds the count.
    rs.next();
    int iRowCount= rs.getInt(1);
    rs.close();
    smt.close();
    return (iRowCount);
    
  }
  /**
   * @return int, set row limit if it is set in preference, otherwise set row limit to 0
   * 
   */
  public  int updateRowLimit(){

    boolean isLimited;

    WorkspaceFile file = Workspace.getWorkspace().getAppDefaultsFile();

    // check whether row is limited or not
    isLimited = file.getPropertyBoolean("ViewData.RowLimit", false);

    // When the preference is on and its value is unset, the default limit is 100000 rows.
    // Otherwise 0 is returned, which means no limit.
    if (isLimited) {
      //get the limited value
      m_iRowLimit = file.getPropertyInt( "ViewData.RowLimitValue", 100000);
    }else {
      //no limited value
      m_iRowLimit=0;
    }

    return m_iRowLimit;

  }


  public int getRowLimit(){
    return m_iRowLimit;
  }

};
