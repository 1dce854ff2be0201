/*
 * Lists the tables of a chosen library, lets the user pick some of them and a metadata folder, and
 * then registers each one as PhysicalTable metadata with its columns, indexes, primary key and
 * foreign keys. On a read, handleRead fills the table list from the "MVARESULT" result set held in
 * the wizard data. On a save, doDataExchange runs registerTables through an OpRequestUI and offers
 * the collected log when any error flag is set. registerTables submits generated PROC SQL to the
 * wizard's app server for each table, reads the WORK (or RWORK for CAS engine libraries) tables
 * that the code creates, and builds metadata objects in the shared object store. The steps pass
 * state to each other through instance fields: the current table name, the new table and column
 * names, the error flags and the LogListHolder that addLogLine rebuilds on each call.
 */
package com.ralnoro.wadmin.visuals;

import com.ralnoro.editor.LogListHolder;
import com.ralnoro.iom.SAS.ILanguageServicePackage.LineType;
import com.ralnoro.metadata.remote.AssociationList;
import com.ralnoro.metadata.remote.CMetadata;
import com.ralnoro.metadata.remote.Column;
import com.ralnoro.metadata.remote.DatabaseSchema;
import com.ralnoro.metadata.remote.ForeignKey;
import com.ralnoro.metadata.remote.Index;
import com.ralnoro.metadata.remote.KeyAssociation;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.MdObjectStore;
import com.ralnoro.metadata.remote.PhysicalTable;
import com.ralnoro.metadata.remote.Property;
import com.ralnoro.metadata.remote.RelationalSchema;
import com.ralnoro.metadata.remote.Root;
import com.ralnoro.metadata.remote.SASLibrary;
import com.ralnoro.metadata.remote.ServerComponent;
import com.ralnoro.metadata.remote.Transformation;
import com.ralnoro.metadata.remote.Tree;
import com.ralnoro.metadata.remote.UniqueKey;
import com.ralnoro.rio.MVAResultSet;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.ServerInterface;
import com.ralnoro.services.information.metadata.MetadataInterface;
import com.ralnoro.services.information.metadata.OMRColumn;
import com.ralnoro.services.information.metadata.OMRPhysicalTable;
import com.ralnoro.services.information.metadata.PathUrl;
import com.ralnoro.workspace.AbstractDesigner;
import com.ralnoro.workspace.DBMSNamesPropertyHandler;
import com.ralnoro.workspace.LibraryUtil;
import com.ralnoro.workspace.MessageUtil;
import com.ralnoro.workspace.OpRequestUI;
import com.ralnoro.workspace.OptionsPropertyHandler;
import com.ralnoro.workspace.PhysicalTableUtil;
import com.ralnoro.workspace.SASCodeGeneration;
import com.ralnoro.workspace.ServerSupport;
import com.ralnoro.workspace.WATextField;
import com.ralnoro.workspace.WAWizardDialog;
import com.ralnoro.workspace.WAdminResource;
import com.ralnoro.workspace.Workspace;
import com.ralnoro.workspace.WsAbstractAction;
import com.ralnoro.workspace.WsAppServer;
import com.ralnoro.workspace.WsAppServerCodeException;
import com.ralnoro.workspace.WsAppServerFailException;
import com.ralnoro.workspace.WsDescriptionWizardTab;
import com.ralnoro.workspace.WsMessagesPropertyTab;
import com.ralnoro.workspace.WsUIUtilities;
import com.ralnoro.workspace.metadata.WsMetadataNameUtil;
import com.ralnoro.workspace.metadata.WsMetadataUtil;
import com.ralnoro.workspace.visuals.SASLogDialog;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.rmi.RemoteException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * Extends WsDescriptionWizardTab. The constructor sets the base tab's description, and onNext and
 * setTabProperty call the base versions: onNext only after its own validation and data exchange
 * succeed, setTabProperty before its own help-product check.
 */
public class DefineTablesWizardTab extends WsDescriptionWizardTab {

	/**
	 * Resource bundle shared by all instances. Most user messages and log lines in this class are
	 * looked up here by key through getString or formatString.
	 */
	private static WAdminResource bundle = WAdminResource.getBundle(DefineTablesWizardTab.class);

    /**
     * Static, but init assigns "HelpProduct" on every construction. setTabProperty compares
     * incoming property names against it, ignoring case.
     */
    protected static String HELP_PRODUCT ;
    /**
     * Compared, ignoring case, with the DBMS_MEMTYPE value read from dictionary.tables. For a DBMS
     * library a match marks the new table as a DBMS view.
     */
    protected static String DBMSVIEW = "VIEW";
    /**
     * Member label and type of the current table, taken from the first dictionary.tables row read
     * by getTableAttributes or getTableAttributesForCAS. m_memLabel becomes the table's
     * description.
     */
    protected String m_memLabel;
    protected String m_memType;
    protected String m_DBMSMemType;
    /**
     * Engine name. It defaults to "BASE" and is replaced through setEngine. registerTables
     * normalizes it to "DB2" or "ODBC". It is the CONNECT TO target in the index, primary key and
     * foreign key SQL, and the fallback product name when the wizard has no "ENGINETYPE".
     */
    private String m_strEngine;
    /**
     * Compression and encryption values from dictionary.tables. Both are reset to "NO" before each
     * query, so a table with no dictionary row keeps "NO".
     */
    protected String m_strCompress;
    protected String m_strEncrypt;
    protected String productName;
    /**
     * Pass-through SQL for the primary key and foreign key queries. It is rebuilt for every table
     * or query before it is submitted.
     */
    protected String sqlString;
    /**
     * Library reference from the wizard's "RIOLIBREF" data. It is upper-cased in every dictionary
     * query.
     */
    protected String strLibRef;
    /**
     * Trimmed name of the table being registered. Nearly every query and log message uses it, so
     * it must be set before those methods run.
     */
    protected String tableTrimName;
    /**
     * Repository id passed to every createComplexMetadataObject call, chosen once per
     * registerTables run.
     */
    protected String strID;
    /**
     * Connection options and schema name. registerTables assigns them only when the wizard's
     * schema is a DatabaseSchema, and the index, primary key and foreign key SQL embed them.
     */
    protected String strConnectionOptions;
    protected String strSchema;
    /**
     * Shared builder for dictionary SQL. createColumnMetadata appends to it rather than replacing
     * it, so registerTables assigns a fresh buffer just before each call.
     */
    protected StringBuffer sqlSBuffer;
    protected StringBuffer sqlSBuffer2;
    /**
     * Accumulated log shown by showSASLog and written to the debug log. clearLog and addLogLine
     * replace the whole holder instead of changing it.
     */
    protected LogListHolder m_logLinesHolder;
    protected TablePanel m_appPanel;
    /**
     * App server from the wizard's "AppServer" data. Every SQL step submits to it, and
     * doDataExchange disposes of it after a save.
     */
    protected WsAppServer myAppServer;
    private WsMessagesPropertyTab msgWindow;
    protected WAWizardDialog myParent;
    /**
     * Becomes true once the engine name starts with "DB2OS", and stays true after the engine name
     * is shortened to "DB2". While it is true the index query also passes the schema as its first
     * argument.
     */
    protected boolean m_DB2MVS;
    /**
     * Error flags. doDataExchange checks them after registration to decide whether to offer the
     * log. init clears all of them except m_ForeignKeyError, which createForeignKeyMetadata clears
     * at its start.
     */
    protected boolean m_AppServerException;
    protected boolean m_nonSASerror;
    protected boolean hasColumns;
    /**
     * One entry per registered table, in the same order as newTables. It records whether
     * createColumnMetadata found any columns, and createForeignKeyMetadata skips tables with
     * false.
     */
    protected boolean aHasColumns[];
    protected boolean m_PrimaryKeyError;
    protected boolean m_ForeignKeyError;
    protected boolean m_ColumnsError;
    protected boolean m_IndexError;
    /**
     * Loop flag. handleRead uses it to walk the result set; the key methods set it but their loops
     * run on next() instead.
     */
    protected boolean fDone;
    /**
     * Checked after each table in registerTables and after each foreign key pass. When it is true,
     * bSafeToQuit is set and registration stops early.
     */
    protected boolean bUserCanceled;
    protected boolean bSafeToQuit;
    /**
     * Lets the first read, and only that one, set up the folder location from the wizard data.
     */
    protected boolean m_bFirstTime;
    /**
     * Number of entries in tableList. Only createFinishString assigns it, yet registerTables uses
     * it for its loop bound and to size aHasColumns.
     */
    protected int iNumTablesSelected;
    /**
     * Object store from the wizard's "OBJECTSTORE" data. Every new metadata object is created in
     * it, and a table without an information map is removed from it.
     */
    protected MdObjectStore store;
    /**
     * The table currently being registered. Column, index and primary key creation all attach to
     * this object.
     */
    protected PhysicalTable newTable;
    /**
     * Names of the current table's columns in the order they were added. Index and primary key
     * code use a name's position here as the position in newTable.getColumns().
     */
    protected ArrayList newColumnNames;
    /**
     * Tables created in this run, kept in parallel with newTablesNames. Both drop a table together
     * when it has no matching information map. Foreign keys are resolved only between tables in
     * these lists.
     */
    protected ArrayList newTables;
    protected ArrayList newTablesNames;
    /**
     * Names returned by the table panel. Entries may carry trailing blanks, so they are trimmed
     * before use.
     */
    protected Object[] tableList;
    protected WATextField m_txtLocation;
    /**
     * Folder the new tables are placed in. It is set from the wizard's "GROUP" data, the default
     * folder or the folder chooser, and validateData requires it.
     */
    protected Tree m_selectedTree;
    /**
     * Path of the folder last resolved by getPathFromTree. The folder chooser uses it as its
     * starting point.
     */
    protected PathUrl m_pathUrl;

    // Initialization

    public DefineTablesWizardTab() {

        // The description is set before init builds the panels.
        String sDescription = bundle.getString("DefineTablesWizardTab.Description.txt"); //$NON-NLS-1$
        setDescription(sDescription);
        init();
    }



    /**
     * Resets the fields to their starting values and lays out the page: the table panel fills grid
     * rows 0 through 2 and the folder row sits in row 4. Because init recreates m_appPanel,
     * calling it again discards the current list.
     */
    public void init() {
        HELP_PRODUCT = "HelpProduct";
        m_strEngine = "BASE";
        productName = "";
        m_DB2MVS = false;
        m_AppServerException = false;
    	m_nonSASerror = false;
    	m_ColumnsError = false;
    	m_IndexError = false;
    	m_PrimaryKeyError = false;
    	bUserCanceled = false;
    	m_bFirstTime = true;
        // The table panel holds both the list model that handleRead fills and the selection that
        // validateData checks.
        m_appPanel = new TablePanel(true);
        msgWindow = WsMessagesPropertyTab.getInstance();
        setHelpProduct(AbstractDesigner.DEFAULT_HELP_PRODUCT);
        setHelpTopic("select_tables_win");
        // main panel
        setLayout(new GridBagLayout());
        add(m_appPanel, new GridBagConstraints(0, 0, 3, 3, 1.0, 1.0, GridBagConstraints.NORTHWEST,
                         GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));

        JPanel locPanel = createFolderSelectionPanel();
        add(locPanel, new GridBagConstraints(0, 4, 3, 1, 0.0, 0.0, GridBagConstraints.WEST,
                         GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));

    }

    /**
     * Builds the folder row: a label, a read-only text field limited to 256 characters, and a
     * button whose action opens the folder chooser. Only the code fills the text field, through
     * getPathFromTree.
     */
    protected JPanel createFolderSelectionPanel() {

        m_txtLocation = new WATextField();
        m_txtLocation.setBehavior(0);
        m_txtLocation.setEditable(false);
        m_txtLocation.setMaxCharacters(256);
        m_txtLocation.setToolTipText(bundle.getString("DefineTablesWizardTab.FolderLocation.Label.ToolTip.txt"));
        JLabel lbLocation = WsUIUtilities.createLabelForComponent(m_txtLocation, bundle.getString("DefineTablesWizardTab.FolderLocation.Label.txt"));

        JButton btnLocation = WsUIUtilities.createTextButton(new cSelectLocationAction());
        JPanel locPanel = new JPanel();
        BorderLayout locLayout = new BorderLayout();
        locPanel.setLayout(locLayout);
        locPanel.add(lbLocation, BorderLayout.WEST);
        locPanel.add(m_txtLocation, BorderLayout.CENTER);
        locPanel.add(btnLocation, BorderLayout.EAST);
        locLayout.setHgap(5);

        return locPanel;
    }

    /**
     * If the folder location (Group tree) has been set in another wizard panel keep that location; otherwise use the default folder location
     */
    public void initializeFolderLocation() {

        // The dialog is the tab's top-level ancestor, so this works only after the tab has been
        // added to a WAWizardDialog.
        myParent = (WAWizardDialog)getTopLevelAncestor();
        // A folder another page stored under "GROUP" takes priority. Only when it is absent is the
        // store's default folder looked up.
        Tree tree = (Tree)myParent.getWizardData("GROUP"); // $NON-NLS-1$
        try {
            if (tree==null) {
                // default folder
                store = (MdObjectStore)myParent.getWizardData("OBJECTSTORE"); // $NON-NLS-1$
                // A null store leaves tree null, so the text field stays empty and validateData
                // later rejects the page.
                if (store!=null)
                    tree = WsMetadataUtil.getDefaultFolder(store);
            }
        } catch (MdException ex) {
            MessageUtil.displayMetadataExceptionMessage(ex, "Accessing");
        } catch (ServiceException se) {
            MessageUtil.displayServiceExceptionMessage(se);
        } catch (RemoteException ex) {
            Workspace.handleRemoteException(ex);
        }

        // Any metadata, service or remote failure above has already been reported, and it leaves
        // tree null so nothing is shown.
        if (tree!=null) {
            String sPath = getPathFromTree(tree);
            m_txtLocation.setText(sPath);
            m_selectedTree = tree;
        }
    }

    /**
     * Button action that lets the user pick a different folder and shows its display path.
     */
    protected class cSelectLocationAction extends WsAbstractAction {

        private static final long serialVersionUID = 1L;

        public cSelectLocationAction() {
            super(bundle, "DefineTablesWizardTab.SelectFolder", 0);
        }

        public void actionPerformed(ActionEvent e) {

            // m_pathUrl is set by getPathFromTree; before any folder was shown there is no initial path.
            String sInitialPath = m_pathUrl == null ? null : m_pathUrl.toString();
            // Returns null when the user makes no choice. The early return then keeps the previous
            // folder and text.
            Root tree = WsMetadataUtil.promptForFolder(sInitialPath, false);
            if (tree==null)
                return;
            m_selectedTree = (Tree)tree;

            String sPath = getPathFromTree(m_selectedTree);
            m_txtLocation.setText(sPath);
        }
    }
    /*
     *
     * Finds the display path of the folder using a PathUrl built from its typed path
     */
    protected String getPathFromTree(Tree tree) {

        // Starts as empty, so the method returns "" if getObjectPath fails. If only the PathUrl
        // step fails, it returns the plain object path.
        String sPath = "";
        try {
            ServerInterface server = Workspace.getWorkspace().getUserContext().getAuthServer();
            // A child server is used only to build the PathUrl, and the finally block destroys it
            // whether or not that step succeeds.
            ServerInterface transaction = server.newChild(true);
            sPath = Workspace.getMdFactory().getOMIUtil().getObjectPath((MdObjectStore)tree.getObjectStore(), tree, false);
            // Two paths are built. The typed form (third argument true) is what
            // newPathUrlFromAbsolutePath accepts, and the untyped form is kept as the fallback
            // return value.
            String sPathWithType = Workspace.getMdFactory().getOMIUtil().getObjectPath((MdObjectStore)tree.getObjectStore(), tree, true);
            try {
                // Also stores the PathUrl in m_pathUrl, which is why calling this method changes
                // the chooser's starting point.
                m_pathUrl = PathUrl.newPathUrlFromAbsolutePath(transaction, sPathWithType);
                sPath = m_pathUrl.getDisplayPath();
            } finally {
                transaction.destroy();
            }
        } catch (ServiceException se) {
            MessageUtil.displayServiceExceptionMessage(se);
        } catch (RemoteException re) {
            Workspace.handleRemoteException(re);
        } catch (MdException mde) {
            MessageUtil.displayMetadataExceptionMessage(mde, "Accessing");
        }
        return sPath;
    }

    /**
     * The method exchanges data between the wizard and the model.  The wizard gathers information from
     * the user and puts it in an object that the model can understand.
     **/
    public boolean doDataExchange(boolean bSaveToModel)
        throws MdException, RemoteException {

        // A read refreshes the table list each time. The folder is resolved only on the first
        // read, so a folder the user picked later is not overwritten.
        if (!bSaveToModel) {
            handleRead();

            // on the first read, also set up the folder location
            if (m_bFirstTime) {
               initializeFolderLocation();
               m_bFirstTime = false;
            }

        } else {
            // Copies the panel's selection before registration reads it through getTableList.
            m_appPanel.doDataExchange(bSaveToModel);

            OpRequestUI myRequest = new OpRequestUI(bundle.getString("WriteMetadataProgressIndicator.Msg.Message.txt"));  // $NON-NLS-1$
            myRequest.setTitle(bundle.getString("WriteMetadataProgressIndicator.Msg.Title")); // $NON-NLS-1$

            // start the asynchronous process
            cRunnableMethod runMethod = new cRunnableMethod();
            // registerTables runs through cRunnableMethod inside the progress request. The error
            // flags checked next are the ones that run sets.
            myRequest.execute(runMethod);

            // Any one flag is enough to ask the user whether to view the collected log.
            if ((m_AppServerException == true) || (m_nonSASerror == true) || (m_PrimaryKeyError == true) || (m_ForeignKeyError == true) || (m_ColumnsError == true) || (m_IndexError == true)) {

                String sMessage = bundle.getString("DefineTablesWizardTab.Appserver.Error.txt");
                showSASLog(sMessage);
            }

            // Always output the SAS log when debug level logging is enabled
            Workspace.getDefaultLogger().debug("Error Log", getBufferFromLogLines().toString());

            // The log read is wrapped so that a failure there cannot stop dispose from running.
            if (myAppServer != null) {
                try {
                    // Always output the SAS log when debug level logging is enabled
                    Workspace.getDefaultLogger().debug(myAppServer.getLogBuffer());
                }
                catch (Exception e) {
                    // Do nothing, just prevent further exceptions.
                }
                myAppServer.dispose();
            }
        }

        // Returns true on both paths, so registration errors never keep the wizard from moving on.
        return true;
    }

    /**
     * Returns a StringBuffer corresponding to the LogListHolder used to store the SAS Log
     */


    private StringBuffer getBufferFromLogLines() {

    	// Joins the stored lines with no separator. With no holder, for example before any
    	// registration, it returns an empty buffer.
    	StringBuffer log = new StringBuffer();

    	if (m_logLinesHolder != null){

    		String[] lines = m_logLinesHolder.getLineArray();

    		for (int i = 0; i < lines.length; i++) {

    			log.append(lines[i]);
    		}
    	}

    	return log;
    }

    /**
     * Ensure that the user has selected at least one table and that 
     * a valid location for the metadata has been selected.
     * 
     * @see com.ralnoro.workspace.WsDescriptionWizardTab#validateData()
     */
    public boolean validateData()
    {
        // Checks the panel's current selection, not tableList, which createFinishString fills
        // later.
        if (m_appPanel.getSelectedList().length < 1) {

            MessageUtil.displayMessage(bundle.getString("TablePanel.SelectTable.Error.txt"), JOptionPane.ERROR_MESSAGE);
            return false;
        }
        
        if (m_selectedTree == null) {
            MessageUtil.displayMessage(bundle.getString("DefineTablesWizardTab.Error.NoFolder.txt"), JOptionPane.ERROR_MESSAGE);
            return false;
        }

        myParent = (WAWizardDialog)getTopLevelAncestor();
        // Stores the folder under "GROUP" so that createFinishString and later reads of this page
        // use the same folder.
        myParent.addWizardData("GROUP", m_selectedTree); // $NON-NLS-1$

        return true;
    }
    
    /**
     * The panel data is saved and the base onNext runs only after validation passes. An exception
     * is reported in the message window and sets m_nonSASerror instead of propagating.
     */
    public void onNext() {

        if (!validateData()) {
            return;
        }

        try{	
        	
        	m_appPanel.doDataExchange(true);
        	
        	super.onNext();

        } catch (Exception e) {
            // if there was any exception during inserting processes, display dialog box with error
            msgWindow.addMessage(e.getMessage()+"\n");
            Workspace.getDefaultLogger().debug("Exception", e);
            m_nonSASerror = true;
        }     

    }

    /**
     * Builds the summary text: the folder's display path when "GROUP" is set, then a heading, then
     * the trimmed table names joined by ", ". Entries "A  " and "B" give "A, B".
     */
    public String createFinishString() {
        myParent = (WAWizardDialog)getTopLevelAncestor();
        String sFinishText="";

        Tree groupTree = (Tree)myParent.getWizardData("GROUP"); // $NON-NLS-1$

        if (groupTree!=null) {
            sFinishText += bundle.formatString("DefineTablesWizardTab.finishinfo.txt", getPathFromTree(groupTree)); // $NON-NLS-1$
        }

        sFinishText += bundle.getString("DefineTablesWizardTab.coloninfo.txt") + "\n" + "\n";   // $NON-NLS-2$ // $NON-NLS-1$
        // Side effect: this sets tableList and iNumTablesSelected, which registerTables later uses
        // for its loop bound.
        tableList = m_appPanel.getTableList();
        iNumTablesSelected = tableList.length;
        for (int i=0; i<iNumTablesSelected; i++) {
            if ( i != iNumTablesSelected-1)
                  sFinishText += ((String)tableList[i]).trim() + ", "; // $NON-NLS-1$

            else
                  sFinishText += ((String)tableList[i]).trim();
        }
        return sFinishText;
    }


    /**
     * Removes trailing blanks only. For "ABC  ", j falls from 5 to 3 at 'C', giving "ABC". An
     * all-blank or empty name gives "". Leading blanks stay.
     */
    protected String stripTableName(String strInName) {
        String strOutName = null;
        String strChar = null;
        String strName = null;

        int j;

        strName = strInName;
        for (j=strName.length(); j>0; j--) {
            strChar = String.valueOf(strName.charAt(j-1));
            if (!strChar.equals(" ")) {
                break;
            }
        }
        strOutName = strName.substring(0,j);
        return strOutName;
    }


    /**
     * Refills the table list from the "MVARESULT" result set placed in the wizard data, then lets
     * the panel read its own data. The wait cursor is cleared on every exit path.
     */
    protected void handleRead() {

        /*
        Connect to the appserver, pass the script needed to obtain the list of tables,
                        and retrieve the resulting resultset.
        */

        myParent = (WAWizardDialog)getTopLevelAncestor();
        // The model is cleared first, so repeated reads never duplicate entries.
        myParent.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        DefaultListModel model = m_appPanel.getListModel();
        model.clear();

        String value = "";
        MVAResultSet mytablelist = (MVAResultSet)myParent.getWizardData("MVARESULT");  // $NON-NLS-1$
        fDone = true;

        // The loop reads the current row first, so the result set is expected to be positioned on
        // its first row already; any SQL error stops the listing.
        while (fDone) {
            try{
                value = mytablelist.getString(1);
                model.addElement(value);
                fDone = mytablelist.next();
            } catch (SQLException e) {
                // On an SQL error the panel's doDataExchange(false) is skipped and m_nonSASerror
                // is set, which the save path later reports.
                fDone = false;
                msgWindow.addMessage(e.getMessage()+"\n");
                Workspace.getDefaultLogger().debug("SQLException", e);
                m_nonSASerror = true;
                myParent.setCursor(null);
                return;
            }
        }

        // A metadata failure in the panel also ends the read early. A remote failure is only
        // handed to the workspace handler, and the method then finishes normally.
        try {
            m_appPanel.doDataExchange(false);
        } catch(MdException e) {
            msgWindow.addMessage(e.getMessage()+"\n");
            Workspace.getDefaultLogger().debug("MdException", e);
            m_nonSASerror = true;
            myParent.setCursor(null);
            return;
        } catch (RemoteException re) {
            Workspace.handleRemoteException(re);
        }

        myParent.setCursor(null);
    }

    /**
     * Takes effect only for tables registered later. registerTables may further shorten a DB2- or
     * ODBC-prefixed value.
     */
    public void setEngine(String strEngine) {
        m_strEngine = strEngine;
    }

    public LogListHolder getLogLinesHolder() {
	    return m_logLinesHolder;
	}

    /**
     * Clear the LogListHolder
     *
     */
    protected void clearLog() {
        // Starts a new empty log, so each registerTables run reports only its own lines.
        m_logLinesHolder = new LogListHolder(new String[0], new Integer[0]);
    }

    /**
     * Adds the line/type/label tuple to the log lines holders' data.
     * @param line
     * @param type
     * @param label
     */
    protected void addLogLine(String line, int type, String label) {
        // Boxes the int type so that all callers share the Integer overload.
        addLogLine(line, new Integer(type), label);
    }

    /**
     * Adds the line/type/label tuple to the log lines holders' data.
     * @param line
     * @param type
     * @param label
     */
    protected void addLogLine(String line, Integer type, String label) {

    	// get current values
    	String[] lines = null;
    	LineType[] lineTypes = null;
    	// With no holder yet, the copies start empty and the new line becomes the first entry.
    	if (m_logLinesHolder  != null) {

    		lines = m_logLinesHolder.getLineArray();
    		lineTypes = m_logLinesHolder.getLineTypes();
    	}

    	// add new values
    	List lstLines = lines != null ? new ArrayList(Arrays.asList(lines)) : new ArrayList();
    	List lstLineTypes = lineTypes != null ? new ArrayList(Arrays.asList(lineTypes)) : new ArrayList();

    	// initialize the new line
        if (label !=null && label.length() > 0)
            line = label + " " + line;

    	lstLines.add(line);
    	lstLineTypes.add(type);

        // convert the lists to LogListHolder item components
    	String[] arrayLines = (String[])lstLines.toArray(new String[lstLines.size()]);
    	// Old types come back from the holder as LineType objects and new ones arrive as Integer.
    	// The loop converts each LineType through value() so the new holder receives only
    	// Integers.
    	Integer[] arrayTypes = new Integer[lstLineTypes.size()];
        for (int i = 0; i < lstLineTypes.size(); i++) {

            Object value = lstLineTypes.get(i);
            if (value instanceof Integer)
                arrayTypes[i] = (Integer)lstLineTypes.get(i);

            else
                arrayTypes[i] = new Integer(((LineType)lstLineTypes.get(i)).value());
        }

        // construct the new holder for reassignment
    	m_logLinesHolder = new LogListHolder(arrayLines, arrayTypes);

    	// add the new line
        msgWindow.addMessage(line);
    }

    /**
     * Builds the log line type and line components from the given holder and
     * adds them to the holder that manages the current set of data.
     *
     * @param logHolder An object holding an array of lines and types from the sas log
     */
    protected void addLogLines(LogListHolder logHolder) {

        // Copies an app server log into this page's log. Each line keeps its own type, and an
        // empty label is passed so no prefix is added. It expects logTypes to have at least as
        // many entries as logLines.
        StringBuffer logBuffer = new StringBuffer();
    	LineType[] logTypes = logHolder.getLineTypes();
        String[] logLines = logHolder.getLineArray();

        for (int i = 0; i<logLines.length; i++) {
            logBuffer.append(logLines[i]).append("\n");
        }

        // Each call rebuilds the holder and echoes the line to the message window.
        for (int i = 0; i<logLines.length; i++)
            addLogLine(logLines[i], new Integer(logTypes[i].value()) , "");

        // The whole app server log is also written at error level as one newline-separated block.
        Workspace.getDefaultLogger().error(logBuffer.toString());
    }

    /**
     * Writes the closing NOTE line for the current table as library reference, a dot and the table
     * name, for example MYLIB.ORDERS. It relies on strLibRef and tableTrimName already being set.
     */
    protected void addTableEndRegistrationLogLine() {
         addLogLine(
    			bundle.formatString(
    					"DefineTablesWizardTab.EndTableRegistration.txt",
    					strLibRef+"."+tableTrimName) , 8, "NOTE:");
    }

    /**
     * Reads the member type, label, compression, encryption and DBMS member type of the current
     * table. It submits PROC SQL that copies the matching dictionary.tables row into
     * WORK._memTypes, then reads the first row of that table.
     */
    protected void getTableAttributes() throws SQLException,  WsAppServerCodeException, WsAppServerFailException   {
         m_memType = "";
         m_memLabel = "";
         m_strCompress ="NO";
         m_strEncrypt = "NO";
         // A new buffer is used here, so this query is never appended to earlier code.
         sqlSBuffer = new StringBuffer();

         // dictionary.tables info in a table
         sqlSBuffer.append("PROC SQL; ") // $NON-NLS-1$
                   .append("CREATE TABLE work._memTypes AS \n")
                   .append("Select MEMTYPE, MEMLABEL, COMPRESS, ENCRYPT, DBMS_MEMTYPE from dictionary.tables where libname=\"")  // $NON-NLS-1$
                   .append(strLibRef.toUpperCase())
                   .append("\" and memname=\"")  // $NON-NLS-1$
                   .append(tableTrimName)
                   .append("\" and MEMTYPE in (\"DATA\", \"VIEW\");")  // $NON-NLS-1$
                   .append("; quit;"); // $NON-NLS-1$

         // The library reference is upper-cased but the member name is used exactly as trimmed, so
         // the match depends on the case the list supplied.
         myAppServer.submitSASCode(sqlSBuffer.toString());

         MVAResultSet mySelectedTable = myAppServer.getTable("WORK", "_memTypes",null,null,null); // $NON-NLS-1$ // $NON-NLS-2$
        // Only the first row is used. With no row, the type and label stay "" and compression and
        // encryption stay "NO".
        if (mySelectedTable.next()){
            m_memType = mySelectedTable.getString(1).trim();
            m_memLabel = mySelectedTable.getString(2).trim();
            m_strCompress =mySelectedTable.getString(3).trim();
            m_strEncrypt =mySelectedTable.getString(4).trim();
            m_DBMSMemType = mySelectedTable.getString(5).trim();
        }
        mySelectedTable.close();
    }

    /**
     * CAS version of getTableAttributes. The same dictionary query is wrapped in the start and end
     * code from ServerSupport, and the result is read from RWORK instead of WORK.
     */
    protected void getTableAttributesForCAS() throws SQLException,  WsAppServerCodeException, WsAppServerFailException   {

         m_memType = "";
         m_memLabel = "";
         m_strCompress ="NO";
         m_strEncrypt = "NO";
         // The selected library supplies the deployed servers checked below and the server used to
         // build the wrapper code.
         SASLibrary myLibrary = (SASLibrary)myParent.getWizardData("SELECTEDLIBRARY");

        try {
            	AssociationList lServers =  myLibrary.getDeployedComponents();
            	// A deployed component with class identifier "SHARE" raises an MdException. The
            	// catch below only reports it, so the method still goes on to read
            	// RWORK._memTypes.
            	for (int i = 0; i < lServers.size(); i++) {
            	    ServerComponent iSC = (ServerComponent)lServers.get(i);
            	    if (iSC.getClassIdentifier().equals("SHARE")) {
            		throw new MdException(bundle.formatString("LibraryUtil.CannotAssignShare.msg.txt", myLibrary.getName()));
            	    }
            	}
    	    // First, get the information from the appserver since we need that to start
    	    //
    	    ServerSupport iServerUtil = new ServerSupport(LibraryUtil.getServer(myLibrary, myAppServer.getServerContext()), myAppServer.getServerContext());
    	    // startSubmit and endSubmit surround the PROC SQL. Their output and the query are
    	    // submitted together as one block.
    	    StringBuffer  rSub = iServerUtil.startSubmit(SASCodeGeneration.SYSRPUTSYNC_YES);
    	    rSub.append("\n");
    	    rSub.append("PROC SQL; \n")
    		.append("CREATE TABLE work._memtypes AS \n")
    		.append("Select MEMTYPE, MEMLABEL, COMPRESS, ENCRYPT, DBMS_MEMTYPE from dictionary.tables where libname= \"")
    		.append(strLibRef.toUpperCase())
    		.append("\"\n and memname=\"")
    		.append(tableTrimName)
    		.append("\"\n and MEMTYPE in (\"DATA\", \"VIEW\");")
    		.append(" quit;\n");

    	    rSub.append(iServerUtil.endSubmit()).append("\n");
    	    myAppServer.submitSASCode( rSub.toString() );
        } catch (MdException mde) {
    	    Workspace.getDefaultLogger().error("MdException", mde);
                MessageUtil.displayMetadataExceptionMessage(mde, "Accessing");
            } catch (RemoteException ase) {
    	    Workspace.getDefaultLogger().error("RemoteException", ase);
    	    MessageUtil.displayMessage(ase.getMessage(), JOptionPane.ERROR_MESSAGE);
            }

         // Like the non-CAS path, only the first row is read and the defaults set above survive
         // when there is none.
         MVAResultSet mySelectedTable = myAppServer.getTable("RWORK", "_memTypes",null,null,null); // $NON-NLS-1$ // $NON-NLS-2$
        if (mySelectedTable.next()){
            m_memType = mySelectedTable.getString(1).trim();
            m_memLabel = mySelectedTable.getString(2).trim();
            m_strCompress =mySelectedTable.getString(3).trim();
            m_strEncrypt =mySelectedTable.getString(4).trim();
            m_DBMSMemType = mySelectedTable.getString(5).trim();
        }
        mySelectedTable.close();
    }

    /**
     * Returns the first unique key whose getIsPrimary() is 1. It returns null when the table has
     * no unique keys or none is primary. createForeignKeyMetadata uses it as the partner key of a
     * new foreign key.
     */
    public static UniqueKey getPrimaryKey(PhysicalTable physicalTable) throws MdException, RemoteException {

		UniqueKey primaryKey=null;

		AssociationList uniqueKeys = physicalTable.getUniqueKeys();
		if (uniqueKeys != null) {
			for( int u = 0; u < uniqueKeys.size(); u++)
			{
				  UniqueKey uniqueKey = (UniqueKey)uniqueKeys.get(u);
				  int isPrimary =uniqueKey.getIsPrimary();

				  if (isPrimary == 1)
				  {
					  primaryKey =uniqueKey;
					  return primaryKey;
				  }
			}
		}

		return null;
	}

    /**
     * Finds a column by exact, case-sensitive name and returns the first match, or null when the
     * list is null or nothing matches.
     */
    public static Column getColumn(PhysicalTable physicalTable, String columnName)  throws MdException, RemoteException {
        AssociationList columns = physicalTable.getColumns();
        if (columns != null) {
                for( int c = 0; c < columns.size(); c++)
                {
                      Column column = (Column)columns.get(c);
                      if (column.getName().equals(columnName))
                      {
                        return column;
                      }
                }
        }

        return null;
    }



    /**
     * Registers every entry in tableList, one at a time, then adds foreign keys across the new
     * tables unless the engine is CAS. Per-table app server failures are logged and the loop goes
     * on to the next table. An SQLException, MdException or RemoteException that reaches the outer
     * catches ends the whole run, including the foreign key step.
     */
    public void registerTables() {
        // Each run starts with an empty log and bSafeToQuit false. bSafeToQuit becomes true only
        // at a cancellation check.
        clearLog();
        bSafeToQuit = false;
        try{
            tableList = m_appPanel.getTableList();
            myParent = (WAWizardDialog)getTopLevelAncestor();
            strLibRef = (String)myParent.getWizardData("RIOLIBREF");  // $NON-NLS-1$
            myAppServer = (WsAppServer)myParent.getWizardData("AppServer");  // $NON-NLS-1$
            SASLibrary myLibrary = (SASLibrary)myParent.getWizardData("SELECTEDLIBRARY");  // $NON-NLS-1$
            // The connection options and schema name are set only for a DatabaseSchema. Otherwise
            // they keep whatever value they had before, and the index and key SQL embed them.
            RelationalSchema mySchema = (RelationalSchema)myParent.getWizardData("SCHEMA");
            if (mySchema instanceof DatabaseSchema) {
                strConnectionOptions = LibraryUtil.getConnectionOptions(myLibrary);  // $NON-NLS-1$
                strSchema =  ((DatabaseSchema)mySchema).getSchemaName();  // $NON-NLS-1$
            }

            // determine if we're dealing with DBMS or SAS Library
            int iIsDBMSLibrary = myLibrary.getIsDBMSLibname();

            strID = new String();

            // The repository id comes from a fixed slice of the default repository's FQID when
            // change management is on, and from the selected folder otherwise. With no folder, it
            // comes from the FQID of the wizard's "REPOSITORY" object.
            if (m_selectedTree !=null)
            {
                if (Workspace.getWorkspace().isChangeManagementOn()) {
                       CMetadata repos = Workspace.getWorkspace().getDefaultRepository();
                     strID = repos.getFQID().substring(9,17);
                }
                else {
                 strID = m_selectedTree.getRepositoryID();
                }
            }
            else{
            	CMetadata repos = (CMetadata)myParent.getWizardData("REPOSITORY");  // $NON-NLS-1$
    			strID = repos.getFQID().substring(9,17);
            }

            store = (MdObjectStore)myParent.getWizardData("OBJECTSTORE");
            newTables = new ArrayList();
            newTablesNames = new ArrayList();
            //create the new table metadata
            // attempt to set the product name to the engine name property
            productName =(String)myParent.getWizardData("ENGINETYPE");  // $NON-NLS-1$
            if (productName == null)
                productName = m_strEngine;

            // Information maps found in the library's map folder
            List infoMapsInFolder = new Vector(1);

            // For an information map library, collect the information maps in the folder.
            // They are Transformations whose public type starts with "InformationMap".
            //
            if (productName.equalsIgnoreCase("SASIOIME"))
            {
                String strMappath = null;

                // Get the "MAPPATH" property from the library object
                //
                try {
                    List propertyList = myLibrary.getProperties();

                    for(int propIndex=0; propIndex<propertyList.size(); propIndex++) {
                        Property property=(Property)propertyList.get(propIndex);
                        if(property.getPropertyName().trim().equalsIgnoreCase( "MAPPATH") ) // $NON-NLS-1$
                        {
                            // Double quotes are removed from the property's default value before
                            // it is used as a folder path.
                            strMappath  = property.getDefaultValue().replace("\"", ""); // $NON-NLS-1$ // $NON-NLS-2$
                            break;
                        }
                    }
                    if (strMappath != null )
                    {
                    	Tree tree = null;
                        // strMappath is a plain path, so look the folder up through a PathUrl
                        ServerInterface authServer = Workspace.getWorkspace().getUserContext().getAuthServer();
                        ServerInterface transaction = authServer.newChild(true);
                        // "(Folder)" is appended to form the typed path that
                        // newPathUrlFromAbsolutePath expects, the same form getPathFromTree builds
                        // with getObjectPath(..., true).
                        String sPathWithType = strMappath + "(Folder)"; // $NON-NLS-1$

                        PathUrl pathUrl = PathUrl.newPathUrlFromAbsolutePath(transaction, sPathWithType);

                        MetadataInterface metadataObject = Workspace.getWorkspace().getInformationService().getObjectByPath(Workspace.getWorkspace().getUserContext(), pathUrl);
                        // The child transaction is destroyed here only on the success path. A
                        // ServiceException thrown between its creation and this line skips it.
                        transaction.destroy();
                        if (metadataObject != null)
                            tree = (Tree)metadataObject.getRepositoryEntity();


                        //tree is the tree object for the parent map folder
                        // Get the list of information maps in the folder
                        //
                        if (tree != null) {
                        	// Only Transformation members whose public type starts with
                        	// "InformationMap" are kept. A missing folder or property leaves the
                        	// list empty and is logged at debug level.
                        	List membersInFolder = tree.getMembers(true);
                            for (int index = 0; index < membersInFolder.size(); ++index) {
                                Object obj = membersInFolder.get(index);
                                if (obj instanceof Transformation) {
                                    Transformation trans = (Transformation)obj;
                                    if (trans.getPublicType().startsWith("InformationMap")) {  // $NON-NLS-1$
                                        infoMapsInFolder.add(trans);
                                    }
                                }
                            }
                        } else {
                        	Workspace.getDefaultLogger().debug("InformationMap folder (Tree) not found.");
                        }
                    } else {
                    	Workspace.getDefaultLogger().debug("Required library property MAPPATH not found.");
                    }
                } catch (RemoteException re) {
                	Workspace.getDefaultLogger().error(re.getLocalizedMessage());
                } catch (MdException mde) {
                	Workspace.getDefaultLogger().error(mde.getLocalizedMessage());
                } catch (ServiceException se) {
                    MessageUtil.displayServiceExceptionMessage(se);
                }
            }

            // Sized by iNumTablesSelected but filled by position in newTables. A table skipped
            // before it is added leaves no entry, so later entries move up.
            aHasColumns = new boolean[iNumTablesSelected];

            // Declared outside the loop, so once one table finds a CAS engine the flag stays true.
            // Foreign keys are then skipped for the whole run.
            boolean isCAS = false;

            for (int i=0; i<iNumTablesSelected; i++) {

                try{
                    // This is the only place tableTrimName is set in the loop. The NOTE line
                    // logged next brackets the table's messages with the end line written on every
                    // path.
                    tableTrimName = ((String)tableList[i]).trim();
                    addLogLine(
                			bundle.formatString(
                					"DefineTablesWizardTab.StartTableRegistration.txt", //$NON-NLS-1$
                					strLibRef+"."+tableTrimName) , 8, "NOTE:"); //$NON-NLS-1$

                    // Check that the table name is unique in the folder before creating it
                    if (!WsMetadataNameUtil.isNameUniqueInFolder(tableTrimName, m_selectedTree, "Table")) {

                        m_nonSASerror = true;
                    	String msg = bundle.formatString(
                                "DefineTablesWizardTab.DuplicateTableName.txt", //$NON-NLS-1$
                                tableTrimName);
                    	Workspace.getDefaultLogger().debug(msg);
                        addLogLine(msg, 6,   "ERROR:"); //$NON-NLS-1$
                        addTableEndRegistrationLogLine();
                        continue;
                    }


                    // The table is created in the store first and then added to newTables and
                    // newTablesNames. This keeps the parallel lists in step with the position used
                    // for aHasColumns.
                    newTable = (PhysicalTable)Workspace.getMdFactory().createComplexMetadataObject(store, tableTrimName, "PhysicalTable", strID); // $NON-NLS-1$
                    newTable.setPublicType("Table");
                    newTable.setUsageVersion(OMRPhysicalTable.CURRENT_VERSION.encode());
                    WsMetadataUtil.updateModifiedByFor(newTable);
                    newTables.add(newTable);
                    newTablesNames.add(tableTrimName);

                    // Information map libraries: link the table to its information map
                    if(productName.equalsIgnoreCase("SASIOIME"))
                    {
                        // grab the InfoMap that matches this physical table
                        // We can do this because they have to have the same name.
                        Transformation mapMatch = null;

                        // The map is matched by exact name. For a table named ORDERS, only a
                        // collected map named ORDERS links.
                        for (int count=0; count<infoMapsInFolder.size(); ++count) {
                            Transformation map = (Transformation)infoMapsInFolder.get(count);
                            if (map.getName().equals(tableTrimName)) {
                                mapMatch = map;
                                break;
                            }
                        }

                        // If a match has been found
                        if (mapMatch != null)
                        {
                            // Link them together
							newTable.getTargetTransformations().add(mapMatch);
                            Workspace.getDefaultLogger().debug("Associated InformationMap <" + mapMatch.getName() + "; " + mapMatch.getFQID() + "> with new table <" + tableTrimName + "; " + newTable.getFQID() + ">");
                        }
                        else
                        {
                            // Remove the new table if there is no matching map in the folder
                            //

                            newTables.remove(newTable);
                            newTablesNames.remove(tableTrimName);
                            store.removeObjectFromStore(newTable, null);
                            m_nonSASerror = true;
                            String msg = bundle.formatString(
                                    "DefineTablesWizardTab.IMLE.NoInfoMapFound.Error.fmt.txt",//$NON-NLS-1$
                                    strLibRef+"."+tableTrimName);
                            Workspace.getDefaultLogger().error(msg);
                            addLogLine(msg,6, "ERROR:"); //$NON-NLS-1$
                            addTableEndRegistrationLogLine();
                            continue;
                        }
                    }

                    // Sets the dialog's master object to the table being built, replacing the
                    // previous table on each pass.
                    myParent.setMasterObject(newTable);

                    // Normalize DB2 and ODBC engine names
                    if (m_strEngine.startsWith("DB2"))  // $NON-NLS-1$
                    {
                        // check if m_strEngine starts with DB2OS
                        if (m_strEngine.startsWith("DB2OS")) {
                            m_DB2MVS = true;
                        }
                        // Make it some generic name
                        m_strEngine = "DB2";
                    }
                    else if (m_strEngine.startsWith("ODBC"))  // $NON-NLS-1$
                    {
                        m_strEngine = "ODBC";  // $NON-NLS-1$
                    }


                    // Set the trees the table created will reside in
                    if (m_selectedTree != null)
                        newTable.getTrees().add(m_selectedTree);

                    // Compression and encryption start at 0. setAttributeOptions sets them later
                    // from the dictionary values.
                    newTable.setIsCompressed(0);
                    newTable.setIsEncrypted(0);

                    newTable.setSASTableName(tableTrimName);
                    newTable.setTableName(tableTrimName);
                    newTable.setName(tableTrimName);
                    // Row count -1.0 is stored for every new table. Nothing in this class reads
                    // the row count.
                    newTable.setNumRows(-1.0);
                    // Links the table to the wizard's schema through its table packages. A null
                    // schema is passed along as given.
                    newTable.getTablePackages().add(mySchema);

                    // add DBMSNames property set
                    DBMSNamesPropertyHandler.createDBMSNamesPropertySet(
                			newTable,
                			(String)myParent.getWizardData("Case"),  //$NON-NLS-1$
                			(String)myParent.getWizardData("SpecChar"));  //$NON-NLS-1$

                	// check whether the library engine is CAS
                    try {
						// The engine is checked again for each table. A RemoteException here is
						// reported, and the table is then treated as non-CAS unless an earlier
						// table set the flag.
						if(myLibrary.getEngine().equalsIgnoreCase("CAS")) {
							isCAS = true;
						}
            		} catch (RemoteException ase) {
                	    Workspace.getDefaultLogger().error("RemoteException", ase);
                	    MessageUtil.displayMessage(ase.getMessage(), JOptionPane.ERROR_MESSAGE);
                    }
                	//cas requires a different behavior 
                    if (isCAS)
                    	getTableAttributesForCAS();
                	else
                		getTableAttributes();

                    newTable.setDesc(m_memLabel);
                    newTable.setMemberType(m_memType);
                    // Only DBMS libraries (getIsDBMSLibname() 1) whose dictionary DBMS member type
                    // equals "VIEW", ignoring case, get that member type and the DBMS view flag.
                    if(iIsDBMSLibrary == 1 && DBMSVIEW.equalsIgnoreCase(m_DBMSMemType)){
                        newTable.setMemberType(m_DBMSMemType);
                        newTable.setIsDBMSView(1);
                    }
                    // Encryption is a boolean that is true only for the exact string "YES".
                    // Compression is passed on as read.
                    PhysicalTableUtil.setAttributeOptions(newTable, "YES".equals(m_strEncrypt), m_strCompress);
                    // createColumnMetadata appends to sqlSBuffer, so this fresh buffer keeps the
                    // previous query out of the new one.
                    sqlSBuffer = new StringBuffer();

                    createColumnMetadata();
                    // Records the result in the slot of the table just added to newTables.
                    aHasColumns[newTables.size() - 1] = hasColumns;
                    if (hasColumns) {
                    	// Indexes and the primary key are skipped for CAS, and for Sybase when the
                    	// table is a DBMS view. A table with no columns gets neither and sets
                    	// m_ColumnsError.
                    	if (!(productName.equalsIgnoreCase("SYBASE") && newTable.getIsDBMSView()== 1 ) && !isCAS )
                        	createIndexMetadata();
                    	if (!(productName.equalsIgnoreCase("SYBASE") && newTable.getIsDBMSView()==1) && !isCAS) 
                    		createPrimaryKeyMetadata();

                    } else {

                        m_ColumnsError = true;
                        String msg = bundle.formatString(
                                "DefineTablesWizardTab.NoColumns.fmt.txt", //$NON-NLS-1$
                                tableTrimName);
                        Workspace.getDefaultLogger().debug(msg);
                        addLogLine(msg, 6,   "ERROR:"); //$NON-NLS-1$
                    }

                    addTableEndRegistrationLogLine();

                    // updateMetadataAll is called for every table except the last one in
                    // tableList.
                    if (i != iNumTablesSelected-1)
                        newTable.updateMetadataAll();

                    if (bUserCanceled)
                    {
                        bSafeToQuit = true;
                        return;
                    }

                } catch (WsAppServerCodeException codeExcp) {
                    m_AppServerException = true;
                    Workspace.getDefaultLogger().error("WsAppServerCodeException", codeExcp);
                    if (myAppServer!=null) {
                        try {
                            addLogLines(myAppServer.getLog());
                            addTableEndRegistrationLogLine();
                        } catch (Exception e) {
                            Workspace.getDefaultLogger().error("", e);
                        }
                    }
                } catch (WsAppServerFailException codeExcp) {
                    m_AppServerException = true;
                    Workspace.getDefaultLogger().error("WsAppServerFailException", codeExcp);
                    if (myAppServer!=null) {
                        try {
                            addLogLines(myAppServer.getLog());
                            addTableEndRegistrationLogLine();
                        } catch (Exception e) {
                            Workspace.getDefaultLogger().error("", e);
                        }
                    }
                }
            }

            // no foreign keys for CAS libraries
        	if (!isCAS)
        		createForeignKeyMetadata();


        } catch (SQLException se) {

        	String msg = bundle.formatString(
                    "DefineTablesWizardTab.SQLexcp.Error.txt", //$NON-NLS-1$
                    tableTrimName);
        	Workspace.getDefaultLogger().debug(msg);
            Workspace.getDefaultLogger().debug("SQLException", se);
            m_nonSASerror = true;
            addLogLine(msg, 6,   "ERROR:"); //$NON-NLS-1$
            addLogLine(se.getLocalizedMessage(), 6, "ERROR:"); //$NON-NLS-1$
            return;
        } catch (MdException e) {

            String msg = bundle.formatString(
                    "DefineTablesWizardTab.Mdexcp.Error.txt", //$NON-NLS-1$
                    tableTrimName);
            Workspace.getDefaultLogger().debug(msg);
            Workspace.getDefaultLogger().debug("MdException", e);
            m_nonSASerror = true;
            addLogLine(msg, 6,   "ERROR:"); //$NON-NLS-1$
            addLogLine(e.getLocalizedMessage(), 6, "ERROR:"); //$NON-NLS-1$
            return;
        } catch (RemoteException re) {
            Workspace.handleRemoteException(re);
            return;
        }
    }

    /**
     * Creates a Column for each dictionary.columns row of the current table and adds it to
     * newTable. It sets hasColumns and rebuilds newColumnNames. CAS libraries submit wrapped code
     * and read RWORK._cols; the others append to sqlSBuffer and read WORK._cols.
     */
    protected void createColumnMetadata()
    throws WsAppServerCodeException, WsAppServerFailException
    {
        // The app server and library are read again from the wizard data, not taken from the
        // fields set by registerTables.
        myAppServer = (WsAppServer)myParent.getWizardData("AppServer"); //$NON-NLS-1$
        SASLibrary myLibrary = (SASLibrary)myParent.getWizardData("SELECTEDLIBRARY");
        //cas requires a different behavior 
        boolean isCAS = false;
        MVAResultSet mycolumnlist = null;

        try {
			if(myLibrary.getEngine().equalsIgnoreCase("CAS")) {
				isCAS = true;
			}
    	} catch (RemoteException ase) {
    	    Workspace.getDefaultLogger().error("RemoteException", ase);
    	    MessageUtil.displayMessage(ase.getMessage(), JOptionPane.ERROR_MESSAGE);
        }

        // On a CAS failure the result set stays null. The read loop below then does nothing,
        // hasColumns stays false, and the caller reports the table as having no columns.
        if (isCAS) {
            	try {
            	  // First, get the information from the appserver since we need that to start
            	  //
            		AssociationList lServers =  myLibrary.getDeployedComponents();
                	for (int i = 0; i < lServers.size(); i++) {
                	    ServerComponent iSC = (ServerComponent)lServers.get(i);
                	    if (iSC.getClassIdentifier().equals("SHARE")) {
                		throw new MdException(bundle.formatString("LibraryUtil.CannotAssignShare.msg.txt", myLibrary.getName()));
                	    }
                	}
            	    ServerSupport iServerUtil = new ServerSupport(LibraryUtil.getServer(myLibrary, myAppServer.getServerContext()), myAppServer.getServerContext());
            	    StringBuffer  rSub = iServerUtil.startSubmit(SASCodeGeneration.SYSRPUTSYNC_YES);
            	    rSub.append("\n");
            	    rSub.append("PROC SQL; \n")
            		.append("CREATE TABLE work._cols AS \n")
            		.append("Select NAME, TYPE, LENGTH, FORMAT, INFORMAT, LABEL, NOTNULL from dictionary.columns where libname= \"")
            		.append(strLibRef.toUpperCase())
            		.append("\"\n and memname=\"")
            		.append(tableTrimName)
            		.append("\"\n and MEMTYPE in (\"DATA\", \"VIEW\");")
            		.append(" quit;\n");

            	    rSub.append(iServerUtil.endSubmit()).append("\n");
            	    myAppServer.submitSASCode( rSub.toString() );
            	    // The first result set is closed at once; only the _cols table is read.
            	    mycolumnlist = myAppServer.getTable("RWORK", "_tabs",null,null,null);
            	    mycolumnlist.close();
            	    mycolumnlist = myAppServer.getTable("RWORK", "_cols",null,null,null);
                } catch (MdException mde) {
            	    Workspace.getDefaultLogger().error("MdException", mde);
                    MessageUtil.displayMetadataExceptionMessage(mde, "Accessing");
                } catch (RemoteException ase) {
            	    Workspace.getDefaultLogger().error("RemoteException", ase);
            	    MessageUtil.displayMessage(ase.getMessage(), JOptionPane.ERROR_MESSAGE);
                }

        } else {

	         // Appends to sqlSBuffer, so the caller must supply an empty buffer. Otherwise the
	         // earlier code is submitted again with this query.
	         sqlSBuffer.append("PROC SQL; ") // $NON-NLS-1$
	                   .append("CREATE TABLE work._cols AS \n")
	                   .append("Select NAME, TYPE, LENGTH, FORMAT, INFORMAT, LABEL, NOTNULL from dictionary.columns where libname=\"")  // $NON-NLS-1$
	                   .append(strLibRef.toUpperCase())
	                   .append("\"\n and memname=\"")  // $NON-NLS-1$
	                   .append(tableTrimName)
	                   .append("\" and MEMTYPE in (\"DATA\", \"VIEW\");")  // $NON-NLS-1$
	                   .append(" quit;"); // $NON-NLS-1$

	         myAppServer.submitSASCode(sqlSBuffer.toString());
	         mycolumnlist = myAppServer.getTable("WORK", "_cols",null,null,null); // $NON-NLS-1$ // $NON-NLS-2$

        }

        // A new list for each table. The index and primary key methods assume its positions match
        // newTable.getColumns().
        newColumnNames = new ArrayList();

        fDone = true;
        hasColumns = false;
        
         
            //create metadata for each column when reading contents of a table that was created
        boolean b_createFormatsInformats = true;
        // The "FormatsInformats" wizard value controls whether formats and informats are copied. A
        // null value counts as true.
        Boolean b_BoolCreateFormatsInformats = (Boolean)myParent.getWizardData("FormatsInformats");
        if (b_BoolCreateFormatsInformats != null) {
          b_createFormatsInformats = b_BoolCreateFormatsInformats.booleanValue();
        } else {
          b_createFormatsInformats = true;
        }
        try {
            // hasColumns stays false for a table with no dictionary rows, or whose column query
            // failed above, which the caller reports as an error.
            while (mycolumnlist != null && mycolumnlist.next()){
                if(hasColumns==false){
                    hasColumns = true;
                }
                String colName = mycolumnlist.getString(1).trim();
                Column newColumn = (Column)Workspace.getMdFactory().createComplexMetadataObject(store, colName, "Column", strID); // $NON-NLS-1$
                newTable.addElementToChangeList(newColumn);
                newColumn.setPublicType("Column");
                newColumn.setUsageVersion(OMRColumn.CURRENT_VERSION.encode());
                newColumn.setSASColumnName(colName.toString());
                newColumn.setColumnName( colName.toString());
                String colType = mycolumnlist.getString(2);
                // Any type other than "char" (ignoring case) is stored as numeric "N".
                if (colType.equalsIgnoreCase("char")) // $NON-NLS-1$
                    newColumn.setSASColumnType("C"); // $NON-NLS-1$
                else
                    newColumn.setSASColumnType("N");  // $NON-NLS-1$

                // The length comes back as a double and is truncated, so 8.0 gives 8. The same
                // value is used for the SAS length and the column length.
                Double dbl = new Double(mycolumnlist.getDouble(3));
                int length = dbl.intValue();
                newColumn.setSASColumnLength(length);
                newColumn.setColumnLength(length);
                if (b_createFormatsInformats) {
                	String colFormat = mycolumnlist.getString(4); 
                	newColumn.setSASFormat(colFormat);
                	String colInformat = mycolumnlist.getString(5);
                	newColumn.setSASInformat(colInformat);
                }
                String colLabel = mycolumnlist.getString(6);
                newColumn.setDesc(colLabel);
                String notNull = mycolumnlist.getString(7).trim();
                // A dictionary NOTNULL of "NO" means the column is nullable (1). Any other value
                // gives 0.
                if (notNull.equalsIgnoreCase("NO")) // $NON-NLS-1$
                    newColumn.setIsNullable(1);
                else
                    newColumn.setIsNullable(0);
                    // A failure to attach one column is logged and flagged, and reading continues
                    // with the next row.
                    try {
                        newTable.getColumns().addElement(newColumn);
                    } catch (MdException e) {
                        String msg = bundle.formatString(
                                "DefineTablesWizardTab.ColExcp.Error.txt", //$NON-NLS-1$
                                tableTrimName);
                        Workspace.getDefaultLogger().debug(msg);
                        Workspace.getDefaultLogger().debug("MdException", e);
                        m_nonSASerror = true;
                        m_ColumnsError = true;
                        addLogLine(msg, 6,   "ERROR:"); //$NON-NLS-1$
                        addLogLine(e.getLocalizedMessage(), 6, "ERROR:"); //$NON-NLS-1$
                    } catch (RemoteException re) {
                        Workspace.handleRemoteException(re);
                    }

                // The name is added in the same step as the column, keeping positions aligned with
                // the columns added.
                newColumnNames.add(colName);

            }
            if (mycolumnlist != null)
                mycolumnlist.close();
        } catch (SQLException se){
        	String msg = bundle.formatString(
                    "DefineTablesWizardTab.SQLexcp.Error.txt", //$NON-NLS-1$
                    tableTrimName);
        	Workspace.getDefaultLogger().debug(msg);
            Workspace.getDefaultLogger().debug("SQLException", se);
            m_nonSASerror = true;
            addLogLine(msg, 6, "ERROR:"); //$NON-NLS-1$
            addLogLine(se.getLocalizedMessage(), 6, "ERROR:"); //$NON-NLS-1$
        } catch (RemoteException ex) {
            Workspace.handleRemoteException(ex);
        }
    }

    /**
     * Builds Index metadata from the DBMS index catalog through pass-through SQL. It skips the
     * listed product names, and it skips any product name that contains "EXCEL". Rows arrive
     * sorted by INDEX_NAME descending, so all rows of one index come together. That is why
     * comparing with the last created index name is enough to group columns.
     */
    protected void createIndexMetadata()
    throws WsAppServerCodeException, WsAppServerFailException
    {
        if ((productName.indexOf("EXCEL")<=-1 ) &&  // $NON-NLS-1$
            (!productName.equalsIgnoreCase("OLEDBINFORMIX")) &&  // $NON-NLS-1$
        	(!productName.equalsIgnoreCase("NETEZZA")) &&  // $NON-NLS-1$
        	(!productName.equalsIgnoreCase("ASTER")) &&  // $NON-NLS-1$
        	(!productName.equalsIgnoreCase("SYBASEIQ")) &&  // $NON-NLS-1$
        	(!productName.equalsIgnoreCase("GREENPLM")) &&  // $NON-NLS-1$
        	(!productName.equalsIgnoreCase("FEDSVR")) &&  // $NON-NLS-1$
        	(!productName.equalsIgnoreCase("SASIOHNA")) && // $NON-NLS-1$
            (!productName.equalsIgnoreCase("VERTICA")) && // $NON-NLS-1$
            (!productName.equalsIgnoreCase("SASIOIMP")) && // $NON-NLS-1$
            (!productName.equalsIgnoreCase("SASIOPI")) && // $NON-NLS-1$
            (!productName.equalsIgnoreCase("SASIOHWQ")) && // $NON-NLS-1$
            (!productName.equalsIgnoreCase("SASIORST")) && // $NON-NLS-1$
            (!productName.equalsIgnoreCase("OLEDBNETEZZA"))) { // $NON-NLS-1$

            try {
            	String tableIndex ="";
            	// For product names containing "TERADATA", the index option added to the created
            	// tables is the text assigned here.
            	if (productName.indexOf("TERADATA")>-1){
            		tableIndex ="(index=(etls=(column_name seq_in_index)))";
            		
            	}
                sqlSBuffer = new StringBuffer();
                sqlSBuffer.append("PROC SQL; CONNECT TO ")    // $NON-NLS-1$
                    .append(m_strEngine)
                    .append("(")  // $NON-NLS-1$
                    .append(strConnectionOptions)
                    .append("); \n")
                  .append("  CREATE TABLE _Indexes" )
                  .append(tableIndex)
                  .append( " AS \n")
                  .append("  SELECT COLUMN_NAME, INDEX_NAME, SEQ_IN_INDEX, UNIQUE, 0 as ISPRIMARY\n")  // $NON-NLS-1$
                  .append("      FROM CONNECTION TO ")  // $NON-NLS-1$
                  .append(m_strEngine)
                  .append("(DBMS::Indexes(\""); // $NON-NLS-1$
                // When m_DB2MVS is true, the schema also fills the first argument of
                // DBMS::Indexes. Otherwise that argument stays empty.
                if (m_DB2MVS)  // $NON-NLS-1$
                    sqlSBuffer.append(strSchema);
                sqlSBuffer.append("\",\"") // $NON-NLS-1$
                	.append(strSchema)  // $NON-NLS-1$
                	.append("\",\"") // $NON-NLS-1$
                    .append(tableTrimName)
                    .append("\"))\n") // $NON-NLS-1$
                    .append("order by INDEX_NAME desc;\n") // $NON-NLS-1$
                  .append("QUIT; \n"); // $NON-NLS-1$

                myAppServer.submitSASCode(sqlSBuffer.toString());
                Workspace.getDefaultLogger().debug(sqlSBuffer);
                // if Teradata get primary index info and merge it into the _Indexes table
                // not for Teradata through OLEDB or ODBC
                if (productName.indexOf("TERADATA")>-1 && productName.indexOf("OLEDB")==-1 &&  productName.indexOf("ODBC")==-1 ){
                	sqlSBuffer2 = new StringBuffer();
                    sqlSBuffer2.append("PROC SQL; CONNECT TO ")    // $NON-NLS-1$
                        .append(m_strEngine)
                        .append("(")  // $NON-NLS-1$
                        .append(strConnectionOptions)
                        .append("); \n")
                      .append("  CREATE TABLE _PrimaryIndexes" )
                      .append(tableIndex)
                      .append( " AS \n")
                      .append("  SELECT INDEX_NAME, COLUMN_NAME, KEY_SEQ as SEQ_IN_INDEX\n")  // $NON-NLS-1$
                      .append("      FROM CONNECTION TO ")  // $NON-NLS-1$
                      .append(m_strEngine)
                      .append("(DBMS::PrimaryIndexes(\""); // $NON-NLS-1$
                    sqlSBuffer2.append("\",\"")
                        .append(strSchema)  // $NON-NLS-1$
                        .append("\",\"") // $NON-NLS-1$
                        .append(tableTrimName)
                        .append("\"))\n") // $NON-NLS-1$
                        .append("order by INDEX_NAME desc;\n") // $NON-NLS-1$
                      .append("QUIT; \n"); // $NON-NLS-1$

                    myAppServer.submitSASCode(sqlSBuffer2.toString());
                    Workspace.getDefaultLogger().debug(sqlSBuffer2);
                    StringBuffer mergeCode = new StringBuffer();
                    mergeCode.append("data _Indexes;\n")
                    	.append("   merge _indexes(in=ind) _primaryIndexes(in=inp);\n" )
              	          .append("   by column_name seq_in_index;\n")
              	          .append("   if (inp) then\n ISPRIMARY = 1;\n")
              	          .append("run;\n proc sort data=_Indexes; by descending INDEX_NAME ;run;"); 
                    myAppServer.submitSASCode(mergeCode.toString());
                    Workspace.getDefaultLogger().debug(mergeCode);
                    
                }

                // noNameIndex counts unnamed indexes and feeds getUniqueIndexName. isFirst is true
                // for a row whose SEQ_IN_INDEX is 1.
                int noNameIndex = 0;
                boolean isFirst = true;
                MVAResultSet myIndexList = myAppServer.getTable("WORK","_Indexes",null,null,null);  // $NON-NLS-1$ // $NON-NLS-2$
                List newIndexNames = new ArrayList();
                fDone = true;
                String storedIndexName = "";  // $NON-NLS-1$

                try{
                    List badIndexNames = new ArrayList();
                    List indexNames = new ArrayList();
                    while (myIndexList.next()){
                        String colName = myIndexList.getString(1).trim();
                        isFirst = myIndexList.getInt(3) == 1;
                        // A blank column name flags an index error and skips only that row.
                        if (colName.length() < 1) {

                            m_IndexError = true;

                            String msg = bundle.formatString(
                                    "DefineTablesWizardTab.IndxBlankCol.fmt.txt", //$NON-NLS-1$
                                    tableTrimName);
                            Workspace.getDefaultLogger().debug(msg);
                            addLogLine(msg,6, "ERROR:"); //$NON-NLS-1$

                            continue;
                        }
                        String indexName = myIndexList.getString(2).trim();

                        if (indexName.length() < 1) {

                            // noNameIndex only advances on the first column of an unnamed index
                            // (SEQ_IN_INDEX 1); later columns of the same index take the name its
                            // first column was given, the last one added to indexNames.
                            if(isFirst)
                                noNameIndex++;

                            // get a unique name for it
                            indexName = isFirst ? getUniqueIndexName(indexNames, noNameIndex) : (String)indexNames.get(indexNames.size() - 1);

                            if(isFirst) {

                                String msg = bundle.formatString(
                                        "DefineTablesWizardTab.IndxNameBlankRenamed.fmt.txt", //$NON-NLS-1$
                                        tableTrimName, indexName);
                                Workspace.getDefaultLogger().debug(msg);
                                addLogLine(msg,7, "WARNING:"); //$NON-NLS-1$
                            }
                        }

                        // Every row's final name is recorded, including repeats. For a later row
                        // of an unnamed index, the last entry here is therefore its own name.
                        indexNames.add(indexName);

                        Index newIndex = null;
                        // A column not among this table's new columns marks the whole index as
                        // bad. It is deleted after the loop, and the "unable to add" line is
                        // logged only once per index name.
                        int columnindex = newColumnNames.indexOf(colName);
                        if (columnindex < 0)
                        {
                            m_IndexError = true;
                            String msg = bundle.formatString(
                                    "DefineTablesWizardTab.IndxBadCol.fmt.txt", //$NON-NLS-1$
                                    colName, tableTrimName);
                            Workspace.getDefaultLogger().debug(msg);
                            addLogLine(msg, 6, "ERROR:"); //$NON-NLS-1$

                            if (badIndexNames.contains(indexName)==false) {
                                badIndexNames.add(indexName);
                                String badIndexMessage = bundle.formatString(
                                        "DefineTablesWizardTab.UnableToAddIndex.fmt.txt", //$NON-NLS-1$
                                        indexName);
                                Workspace.getDefaultLogger().debug(badIndexMessage);
                                addLogLine(badIndexMessage, 6, "ERROR:"); //$NON-NLS-1$
                            }
                            continue;
                        } else if (storedIndexName != null && indexName.trim().equals(storedIndexName)) {

                            int indexLoc = newIndexNames.indexOf(indexName);
                            if (indexLoc < 0) {
                                m_IndexError = true;

                                String msg = bundle.formatString(
                                        "DefineTablesWizardTab.IndxNameBad.fmt.txt", //$NON-NLS-1$
                                        indexName, tableTrimName);
                                Workspace.getDefaultLogger().debug(msg);
                                addLogLine(msg, 6, "ERROR:"); //$NON-NLS-1$

                                if (badIndexNames.contains(indexName)==false) {
                                    badIndexNames.add(indexName);
                                    String badIndexMessage = bundle.formatString(
                                            "DefineTablesWizardTab.UnableToAddIndex.fmt.txt", //$NON-NLS-1$
                                            indexName);
                                    Workspace.getDefaultLogger().debug(badIndexMessage);
                                    addLogLine(badIndexMessage, 6, "ERROR:"); //$NON-NLS-1$
                                }
                                continue;

                            } else {
                                newIndex = (Index)newTable.getIndexes().elementAt(indexLoc);
                            }
                        }
                        else {
                            // First row of a new index. Uniqueness comes from column 4, and a
                            // primary flag (column 5 equal to 1) becomes a "Primary" option
                            // property on the index.
                            newIndex = (Index)Workspace.getMdFactory().createComplexMetadataObject(store, indexName, "Index", strID); // $NON-NLS-1$
                            newIndex.setOwningPhysicalTable(newTable);
                            newIndex.setIndexName(indexName);
                            int iIsUnique = myIndexList.getInt(4);
                            newIndex.setIsUnique(iIsUnique);
                            // Stored as soon as the index is created, so later rows with this name
                            // reuse it instead of creating another.
                            storedIndexName = indexName;
                            if ( myIndexList.getInt(5) == 1 ) {
                                OptionsPropertyHandler op = new OptionsPropertyHandler(newIndex);
                                op.setUseSetProperties(true);
                                op.setSpecificProperty("Primary", "Primary", "true", "OPTION", null, 1, null, 12, false);
                            }
                        }
                        // columnindex from newColumnNames selects the same column in
                        // newTable.getColumns().
                        Column column = (Column)newTable.getColumns().elementAt(columnindex);
                        newIndex.getColumns().add(column);

                        if (newIndexNames.contains(indexName)==false)
                            newIndexNames.add(indexName);
                    }

                    // remove bad indices
                    for (int i = 0; i < badIndexNames.size(); i++) {

                        int badIndexLoc = newIndexNames.indexOf(badIndexNames.get(i));
                        if (badIndexLoc > -1) {
                            Index badNewIndex = (Index)newTable.getIndexes().elementAt(badIndexLoc);
                            if (badNewIndex != null) {
                                badNewIndex.delete();
                                newIndexNames.remove(badIndexLoc);
                            }
                        }
                    }

                    myIndexList.close();

                }catch(Exception e){

                    String msg = bundle.formatString(
                            "DefineTablesWizardTab.IndexExcp.fmt.txt", //$NON-NLS-1$
                            tableTrimName);
                    Workspace.getDefaultLogger().debug(msg);
                    Workspace.getDefaultLogger().debug("Exception", e);
                    m_nonSASerror = true;
                    fDone = false;
                    m_IndexError = true;
                    addLogLine(msg, 6, "ERROR:"); //$NON-NLS-1$
                    addLogLine(e.getLocalizedMessage(), 6, "ERROR:"); //$NON-NLS-1$

                }

            } catch (WsAppServerCodeException e) {
                m_AppServerException = true;
                m_IndexError = true;
                Workspace.getDefaultLogger().debug(bundle.formatString("DefineTablesWizardTab.IndexAppsrvExcp.fmt.txt", tableTrimName)); // $NON-NLS-1$
                Workspace.getDefaultLogger().debug("WsAppServerCodeException", e);
                throw e;
            } catch (WsAppServerFailException e) {
                m_AppServerException = true;
                m_IndexError = true;
                Workspace.getDefaultLogger().debug(bundle.formatString("DefineTablesWizardTab.IndexAppsrvExcp.fmt.txt", tableTrimName)); // $NON-NLS-1$
                Workspace.getDefaultLogger().debug("WsAppServerFailException", e);
                throw e;
            }
        }
    }

    /**
     * Returns "NONAME" while that name is free, and otherwise "NONAME" followed by seed, moving
     * seed up until the name is free. With names holding NONAME and NONAME1 and seed 1, the
     * recursion returns NONAME2. In createIndexMetadata the second unnamed index passes seed 2 and
     * gets NONAME2.
     */
    private String getUniqueIndexName(List names, int seed) {

        String name = "NONAME"; //$NON-NLS-1$

        if (names.contains(name)) {

            name = name + seed;
            if (names.contains(name)) {

                return getUniqueIndexName(names, seed + 1);
            }
        }

        return name;
    }

    /**
     * Builds one primary key for the current table from the DBMS catalog. It skips a product list
     * like the index one, except that "VERTICA" uses its own catalog call here and "OLEDBINFORMIX"
     * is not excluded. Both calls are given an empty first argument, the schema and the table
     * name.
     */
    protected void createPrimaryKeyMetadata()
    throws WsAppServerCodeException, WsAppServerFailException
    {
        if ((productName.indexOf("EXCEL")<=-1 ) &&    // $NON-NLS-1$
        		(!productName.equalsIgnoreCase("NETEZZA")) && // $NON-NLS-1$
                (!productName.equalsIgnoreCase("ASTER")) && // $NON-NLS-1$
                (!productName.equalsIgnoreCase("SYBASEIQ")) && // $NON-NLS-1$
                (!productName.equalsIgnoreCase("GREENPLM")) && // $NON-NLS-1$
                (!productName.equalsIgnoreCase("FEDSVR")) && // $NON-NLS-1$
                (!productName.equalsIgnoreCase("SASIOHNA")) && // $NON-NLS-1$
                (!productName.equalsIgnoreCase("SASIOIMP")) && // $NON-NLS-1$
                (!productName.equalsIgnoreCase("SASIOPI")) && // $NON-NLS-1$
                (!productName.equalsIgnoreCase("SASIOHWQ")) && // $NON-NLS-1$
                (!productName.equalsIgnoreCase("SASIORST")) && // $NON-NLS-1$
                (!productName.equalsIgnoreCase("OLEDBNETEZZA"))) // $NON-NLS-1$
        {
            if (productName.equalsIgnoreCase("VERTICA")) // $NON-NLS-1$
                sqlString = "PROC SQL; \n  CONNECT TO " + m_strEngine + "("  // $NON-NLS-1$ // $NON-NLS-2$ // $NON-NLS-3$
                  + strConnectionOptions + "); \n" +  // $NON-NLS-1$
                      "  CREATE TABLE _PrimaryKeys AS \n" +  // $NON-NLS-1$
                      "  SELECT COLUMN_NAME FROM CONNECTION TO " + m_strEngine + "(VERTICA::SQLPrimaryKeys(\"\"," + "\"" + strSchema + "\"" + ",\"" + tableTrimName + "\"))\n" // $NON-NLS-1$ // $NON-NLS-2$ // $NON-NLS-3$ // $NON-NLS-4$ // $NON-NLS-5$ // $NON-NLS-6$
                      + "QUIT; \n";  // $NON-NLS-1$
            else
                sqlString = "PROC SQL; \n  CONNECT TO " + m_strEngine + "("  // $NON-NLS-1$ // $NON-NLS-2$ // $NON-NLS-3$
                  + strConnectionOptions + "); \n" +  // $NON-NLS-1$
                      "  CREATE TABLE _PrimaryKeys AS \n" +  // $NON-NLS-1$
                      "  SELECT COLUMN_NAME FROM CONNECTION TO " + m_strEngine + "(DBMS::PrimaryKeys(\"\"," + "\"" + strSchema + "\"" + ",\"" + tableTrimName + "\"))\n" // $NON-NLS-1$ // $NON-NLS-2$ // $NON-NLS-3$ // $NON-NLS-4$ // $NON-NLS-5$ // $NON-NLS-6$
                      + "QUIT; \n";  // $NON-NLS-1$

            try {

                myAppServer.submitSASCode(sqlString);


                MVAResultSet myPrimaryKeysList = myAppServer.getTable("WORK","_PrimaryKeys",null,null,null);  // $NON-NLS-1$ // $NON-NLS-2$
                ArrayList newPrimaryKeyNames = new ArrayList();

                fDone = true;

                String storedPrimaryKeyName = "";  // $NON-NLS-1$

                try{
                    // Blank names and columns that are not among this table's new columns are
                    // logged as errors and skipped. The other columns are added to the key.
                    while (myPrimaryKeysList.next()){

                        String colName = myPrimaryKeysList.getString(1).trim();

                        if (colName.length() < 1){

                            m_PrimaryKeyError = true;
                            String msg = bundle.formatString(
                                    "DefineTablesWizardTab.PKBlankCol.fmt.txt", //$NON-NLS-1$
                                    tableTrimName);
                            Workspace.getDefaultLogger().debug(msg);
                            addLogLine(msg, 6, "ERROR:"); //$NON-NLS-1$
                            continue;
                        }

                        int columnindex = newColumnNames.indexOf(colName);
                        if (columnindex < 0)
                        {
                            m_PrimaryKeyError = true;
                            String msg = bundle.formatString(
                                    "DefineTablesWizardTab.PKBadCol.fmt.txt", //$NON-NLS-1$
                                    colName, tableTrimName);
                            Workspace.getDefaultLogger().debug(msg);
                            addLogLine(msg, 6, "ERROR:"); //$NON-NLS-1$
                            continue;
                        }
                        // Every key column shares the name table name + "." + the bundle's default
                        // key text, so one UniqueKey collects them all. For table ORDERS with rows
                        // ID and REGION, one key named that way receives both columns.
                        String primaryKeyName = tableTrimName+"."+ bundle.getString("Common.DefaultPrimaryKey.txt");       // $NON-NLS-1$ // $NON-NLS-1$

                        UniqueKey newPrimaryKey = null;
                        // The first valid row creates the key. Later rows take element 0 of the
                        // table's unique keys, which is the key created here because this method
                        // is the only one in this class that adds unique keys to a new table.
                        if (primaryKeyName.trim().equals(storedPrimaryKeyName) == false)
                        {
                            newPrimaryKey = (UniqueKey)Workspace.getMdFactory().createComplexMetadataObject(store, primaryKeyName, "UniqueKey", strID); // $NON-NLS-1$
                            newPrimaryKey.setName(primaryKeyName);
                            newPrimaryKey.setIsPrimary(1);
                            storedPrimaryKeyName = primaryKeyName;
                            newTable.getUniqueKeys().addElement(newPrimaryKey);
                        }
                        else
                        {
                            newPrimaryKey = (UniqueKey)newTable.getUniqueKeys().elementAt(0);
                        }
                        Column column = (Column)newTable.getColumns().elementAt(columnindex);
                        newPrimaryKey.getKeyedColumns().add(column);
                        newPrimaryKeyNames.add(primaryKeyName);
                    }

                    myPrimaryKeysList.close();


                }catch(Exception e){

                    String msg = bundle.formatString(
                            "DefineTablesWizardTab.PKExcp.fmt.txt", //$NON-NLS-1$
                            tableTrimName);
                    Workspace.getDefaultLogger().debug(msg);
                    Workspace.getDefaultLogger().debug("Exception", e);
                    m_nonSASerror = true;
                    m_PrimaryKeyError = true;
                    fDone = false;
                    addLogLine(msg, 6,   "ERROR:"); //$NON-NLS-1$
                    addLogLine(e.getLocalizedMessage(), 6, "ERROR:"); //$NON-NLS-1$

                }
            }
            catch (WsAppServerFailException e) {
              m_AppServerException = true;
              m_PrimaryKeyError = true;
              Workspace.getDefaultLogger().debug(bundle.formatString("DefineTablesWizardTab.IndexAppsrvExcp.fmt.txt", tableTrimName)); // $NON-NLS-1$
              Workspace.getDefaultLogger().debug("WsAppServerFailException", e);
              throw e;
            }
            catch (WsAppServerCodeException e ) {
              m_AppServerException = true;
              m_PrimaryKeyError = true;
              Workspace.getDefaultLogger().debug(bundle.formatString("DefineTablesWizardTab.PKAppsrvExcp.fmt.txt", tableTrimName)); // $NON-NLS-1$
              Workspace.getDefaultLogger().debug("WsAppServerCodeException", e);

              throw e;
            }
        }
    }

    /**
     * Runs once after all tables are registered. For each new table with columns, it queries the
     * foreign keys that reference it and links only those whose referencing table was also
     * registered in this run. App server failures skip to the next table, and any RemoteException
     * ends the method.
     */
    protected void createForeignKeyMetadata() {

    	try{

	        m_ForeignKeyError = false;
	        if ((productName.indexOf("EXCEL")<=-1 ) && // $NON-NLS-1$
	        	(!productName.equalsIgnoreCase("NETEZZA")) && // $NON-NLS-1$
	            (!productName.equalsIgnoreCase("ASTER")) && // $NON-NLS-1$
	            (!productName.equalsIgnoreCase("SYBASEIQ")) && // $NON-NLS-1$
	            (!productName.equalsIgnoreCase("GREENPLM")) && // $NON-NLS-1$
	            (!productName.equalsIgnoreCase("FEDSVR")) && // $NON-NLS-1$
	            (!productName.equalsIgnoreCase("SASIOHNA")) && // $NON-NLS-1$
	            (!productName.equalsIgnoreCase("SASIOIMP")) && // $NON-NLS-1$
	            (!productName.equalsIgnoreCase("SASIOPI")) && // $NON-NLS-1$
	            (!productName.equalsIgnoreCase("SASIOHWQ")) && // $NON-NLS-1$
	            (!productName.equalsIgnoreCase("SASIORST")) && // $NON-NLS-1$
	            (!productName.equalsIgnoreCase("OLEDBNETEZZA"))) // $NON-NLS-1$
	        {

	            // Walks newTables by position, which matches aHasColumns because both are filled
	            // in the same order.
	            for (int i=0; i< newTables.size(); i++) {

	                // aHasColumns is indexed like newTables, which skips tables dropped for
	                // duplicate names or missing maps.
	                if (aHasColumns[i]) {
	                	// Sybase DBMS views are skipped, as they were for indexes and primary
	                	// keys.
	                	if (!(productName.equalsIgnoreCase("SYBASE") && ((PhysicalTable)newTables.get(i)).getIsDBMSView()==1 ) )  {
		                    String primaryTableName = ((PhysicalTable)newTables.get(i)).getName();
		                    // The referenced table's name is passed as the third catalog argument.
		                    // The other arguments except the schema are empty.
		                    if (productName.equalsIgnoreCase("VERTICA")) // $NON-NLS-1$
		                        sqlString = "PROC SQL; \n  CONNECT TO " + m_strEngine + "("  // $NON-NLS-1$ // $NON-NLS-2$ // $NON-NLS-3$
		                                     + strConnectionOptions + "); \n" +  // $NON-NLS-1$
		                                    "  CREATE TABLE _ForeignKeys AS \n" +  // $NON-NLS-1$
		                                    "  SELECT PKCOLUMN_NAME, FKTABLE_NAME, FKCOLUMN_NAME \n" + // $NON-NLS-1$
		                                    "  FROM CONNECTION TO " + m_strEngine + "(VERTICA::SQLForeignKeys(\"\"," + "\"" + strSchema + "\"" + ",\"" + primaryTableName + "\", \"\", \"\", \"\"))\n" + // $NON-NLS-1$ // $NON-NLS-2$ // $NON-NLS-3$ // $NON-NLS-4$ // $NON-NLS-5$ // $NON-NLS-6$
		                                    "QUIT; \n";  // $NON-NLS-1$
		                    else
		                        sqlString = "PROC SQL; \n  CONNECT TO " + m_strEngine + "("  // $NON-NLS-1$ // $NON-NLS-2$ // $NON-NLS-3$
		                                     + strConnectionOptions + "); \n" +  // $NON-NLS-1$
		                                    "  CREATE TABLE _ForeignKeys AS \n" +  // $NON-NLS-1$
		                                    "  SELECT PKCOLUMN_NAME, FKTABLE_NAME, FKCOLUMN_NAME \n" + // $NON-NLS-1$
		                                    "  FROM CONNECTION TO " + m_strEngine + "(DBMS::ForeignKeys(\"\"," + "\"" + strSchema + "\"" + ",\"" + primaryTableName + "\", \"\", \"\", \"\"))\n" + // $NON-NLS-1$ // $NON-NLS-2$ // $NON-NLS-3$ // $NON-NLS-4$ // $NON-NLS-5$ // $NON-NLS-6$
		                                    "QUIT; \n";  // $NON-NLS-1$

		                    MVAResultSet myForeignKeysList;
		                    try {
		                        myAppServer.submitSASCode(sqlString);
		                        myForeignKeysList = myAppServer.getTable("WORK","_ForeignKeys",null,null,null);  // $NON-NLS-1$ // $NON-NLS-2$
		                    }
		                    catch (WsAppServerFailException e) {
		                        m_AppServerException = true;
		                        m_ForeignKeyError = true;

		                        Workspace.getDefaultLogger().debug(bundle.formatString("DefineTablesWizardTab.FKAppsrvExcp.fmt.txt", tableTrimName)); // $NON-NLS-1$
		                        Workspace.getDefaultLogger().debug("WsAppServerFailException", e);

		                        try {
		                            addLogLines(myAppServer.getLog());
		                        } catch (WsAppServerFailException ex) {
		                            ex.printStackTrace();
		                        }
		                        continue;
		                    }
		                    catch (WsAppServerCodeException e) {
		                        m_AppServerException = true;
		                        m_ForeignKeyError = true;
		                        Workspace.getDefaultLogger().debug(bundle.formatString("DefineTablesWizardTab.FKAppsrvExcp.fmt.txt", tableTrimName)); // $NON-NLS-1$
		                        Workspace.getDefaultLogger().debug("WsAppServerCodeException", e);
		                        try {
		                            addLogLines(myAppServer.getLog());
		                        } catch (WsAppServerFailException ex) {
		                            ex.printStackTrace();
		                        }
		                        continue;
		                    }


		                    fDone = true;

		                    // Reset for each referenced table, so a key is reused only across
		                    // consecutive rows for the same table pair.
		                    String storedForeignKeyName = "";  // $NON-NLS-1$

		                    try{
		                        while (myForeignKeysList.next()){
		                            String primaryColumnName = myForeignKeysList.getString(1).trim();
		                            String foreignTableName = myForeignKeysList.getString(2).trim();
		                            String foreignColumnName = myForeignKeysList.getString(3).trim();
		                            // Rows missing the referenced column, the referencing column
		                            // or the referencing table name are flagged and skipped.
		                            if (primaryColumnName.length() < 1) {

		                                m_ForeignKeyError = true;

		                                String msg = bundle.formatString(
		                                        "DefineTablesWizardTab.FKBlankPKCol.fmt.txt", //$NON-NLS-1$
		                                        tableTrimName);
		                                Workspace.getDefaultLogger().debug(msg);
		                                addLogLine(msg,6,   "ERROR:"); //$NON-NLS-1$
		                                continue;
		                            }

		                            if (foreignColumnName.length() < 1) {

		                                m_ForeignKeyError = true;
		                                String msg = bundle.formatString(
		                                        "DefineTablesWizardTab.FKBlankFKCol.fmt.txt", //$NON-NLS-1$
		                                        tableTrimName);
		                                Workspace.getDefaultLogger().debug(msg);
		                                addLogLine(msg,6, "ERROR:"); //$NON-NLS-1$
		                                continue;
		                            }
		                            if (foreignTableName.length() < 1) {

		                                m_ForeignKeyError = true;
		                                String msg = bundle.formatString(
		                                        "DefineTablesWizardTab.FKBlankFtable.fmt.txt", //$NON-NLS-1$
		                                        tableTrimName);
		                                Workspace.getDefaultLogger().debug(msg);
		                                addLogLine(msg,6, "ERROR:"); //$NON-NLS-1$
		                                continue;
		                            }

		                            // Positions in newTablesNames select the same tables in
		                            // newTables. A referencing table outside this run gives -1,
		                            // and the row is ignored without an error.
		                            int primaryTablePosition = newTablesNames.indexOf(primaryTableName);
		                            int foreignTablePosition = newTablesNames.indexOf(foreignTableName);

		                            if ((foreignTablePosition > -1) && (primaryTablePosition > -1))
		                            {
		                                ForeignKey newForeignKey = null;
		                                PhysicalTable foreignTable = null;
		                                PhysicalTable primaryTable = null;

		                                primaryTable = (PhysicalTable)newTables.get(primaryTablePosition);
		                                foreignTable = (PhysicalTable)newTables.get(foreignTablePosition);

		                                Column foreignKeyColumn = getColumn(foreignTable, foreignColumnName);
		                                Column primaryKeyColumn = getColumn(primaryTable, primaryColumnName);
		                                // Both columns must exist by exact name. Otherwise the row
		                                // is silently skipped.
		                                if ((foreignKeyColumn != null) && (primaryKeyColumn !=null))
		                                {
		                                    // The key is named referenced table + "." +
		                                    // referencing table. ORDERS referenced by LINES gives
		                                    // "ORDERS.LINES", so all column pairs of that pair
		                                    // share one ForeignKey.
		                                    String foreignKeyName = primaryTableName + "." + foreignTableName; // $NON-NLS-1$
		                                    if (foreignKeyName.trim().equals(storedForeignKeyName))
		                                    {
		                                        // For a repeated name, the existing key is looked up
		                                        // among the referencing table's foreign keys,
		                                        // ignoring case.
		                                        for (int iKey=0; iKey < foreignTable.getForeignKeys().size(); iKey++)
		                                        {
		                                            if (((ForeignKey)foreignTable.getForeignKeys().elementAt(iKey)).getName().equalsIgnoreCase(storedForeignKeyName))
		                                            {
		                                                newForeignKey  = (ForeignKey)foreignTable.getForeignKeys().elementAt(iKey);
		                                                break;
		                                            }
		                                        }
		                                    }
		                                    else
		                                    {
		                                        newForeignKey = (ForeignKey)Workspace.getMdFactory().createComplexMetadataObject(store, foreignKeyName, "ForeignKey", strID); // $NON-NLS-1$
		                                        newForeignKey.setTable(foreignTable);
		                                        // The partner is the referenced table's primary key
		                                        // from getPrimaryKey, which is null when that table
		                                        // has none.
		                                        UniqueKey primaryKey = getPrimaryKey(primaryTable);
		                                        newForeignKey.setPartnerUniqueKey(primaryKey);
		                                        storedForeignKeyName = foreignKeyName;
		                                    }
		                                    newForeignKey.getKeyedColumns().add(foreignKeyColumn);

		                                    // Each row also gets its own KeyAssociation, named
		                                    // column + "." + column, that links the two columns
		                                    // and belongs to the key.
		                                    String keyAssociationName = primaryColumnName + "." + foreignColumnName;  // $NON-NLS-1$
		                                    KeyAssociation newKeyAssociation  = null;
		                                    newKeyAssociation = (KeyAssociation)Workspace.getMdFactory().createComplexMetadataObject(store, keyAssociationName, "KeyAssociation", strID); // $NON-NLS-1$
		                                    newKeyAssociation.setForeignKeyColumn(foreignKeyColumn);
		                                    newKeyAssociation.setUniqueKeyColumn(primaryKeyColumn);
		                                    newKeyAssociation.setOwningForeignKey(newForeignKey);
		                                }
		                            }
		                        }

		                        myForeignKeysList.close();

		                    }catch(Exception e){
		                        fDone = false;
		                        m_ForeignKeyError = true;
		                        Workspace.getDefaultLogger().debug("Exception", e);
		                        m_nonSASerror = true;
		                        addLogLine(e.getLocalizedMessage(), 6, "ERROR:"); //$NON-NLS-1$
		                        continue;
		                    }

		                    if (bUserCanceled)
		                    {
		                        System.out.println("Cancel detected: createForeignKeyMetadata bottomloop), table: "+tableTrimName);
		                        Workspace.getDefaultLogger().debug("Cancel detected: createForeignKeyMetadata bottomloop), table: "+tableTrimName);
		                        bSafeToQuit = true;
		                        return;
		                    }
	                	}

	                }
	            }
	        }
    	} catch (RemoteException ex) {
    		Workspace.handleRemoteException(ex);
    	}


    }

    /**
     * This will detect the need for a dialog and create one based on whether or not
     * it's needed
     */
    public void showSASLog(String sMessage)  {
        // Asks a yes/no question showing the given message. Only a yes opens the modal log dialog,
        // which shows the current m_logLinesHolder.
        int eAnswer=MessageUtil.displayMessage(sMessage, JOptionPane.ERROR_MESSAGE, JOptionPane.YES_NO_OPTION);
        if(eAnswer==JOptionPane.YES_OPTION)
        {
            SASLogDialog dlg = new SASLogDialog(Workspace.getWorkspace(), bundle.getString("DefineTablesWizardTab.LogTitle.txt"), true, m_logLinesHolder); // $NON-NLS-1$
            dlg.show();
        }
    }

    /**
     * This method is used to set properties specific to a tab - place
     * holder for when properties specific to the tab are needed.
     * @param propertyName; property name
     * @param propertyValue; value of the property to be set; could be
     * any java type
     */
    public void setTabProperty(String propertyName,
                               Object propertyValue) {
        // The base class handles the property first. A name equal to HELP_PRODUCT, ignoring case,
        // then also sets the help product, and the value must be a String.
        super.setTabProperty(propertyName, propertyValue);
        if (propertyName.equalsIgnoreCase(HELP_PRODUCT)) {
            String helpProduct = (String)propertyValue;
            setHelpProduct(helpProduct);
        }
    }

    /**
     * Adapts registerTables to the Runnable that OpRequestUI.execute accepts in doDataExchange.
     */
    protected class cRunnableMethod implements Runnable {

        public void run() {

            registerTables();
        }
    }
}
