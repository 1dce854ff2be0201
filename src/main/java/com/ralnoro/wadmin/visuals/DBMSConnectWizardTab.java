package com.ralnoro.wadmin.visuals;

import com.ralnoro.editor.LogListViewer;
import com.ralnoro.metadata.remote.AssociationList;
import com.ralnoro.metadata.remote.DatabaseSchema;
import com.ralnoro.metadata.remote.MdCallbackCancelledException;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.SASLibrary;
import com.ralnoro.metadata.remote.ServerComponent;
import com.ralnoro.rio.MVAResultSet;
import com.ralnoro.rio.MVAResultSetMetaData;
import com.ralnoro.workspace.AbstractDesigner;
import com.ralnoro.workspace.LibraryUtil;
import com.ralnoro.workspace.MessageUtil;
import com.ralnoro.workspace.SASCodeGeneration;
import com.ralnoro.workspace.ServerSupport;
import com.ralnoro.workspace.WAPanel;
import com.ralnoro.workspace.WAStandardDialog;
import com.ralnoro.workspace.WAWizardDialog;
import com.ralnoro.workspace.WAdminResource;
import com.ralnoro.workspace.Workspace;
import com.ralnoro.workspace.WsAppServer;
import com.ralnoro.workspace.WsAppServerCodeException;
import com.ralnoro.workspace.WsAppServerFailException;
import com.ralnoro.workspace.WsAppServerLibraryException;
import com.ralnoro.workspace.WsDescriptionWizardTab;
import com.ralnoro.workspace.WsStatusBarUtilities;
import com.ralnoro.workspace.visuals.SASLogDialog;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.rmi.RemoteException;

import javax.swing.JOptionPane;

/**
 *
 * A WsWizardTab that contains a LibraryConnectPanel to browse and select a SAS 
 * library.  It also assigns a server to the selected library, connects to that 
 * server, assigns the library to the app server selected, and queries for
 * a list of tables in that library to use in subsequent wizard tabs.
 */
public class DBMSConnectWizardTab extends WsDescriptionWizardTab
    {

    /**
     * Resource bundle for all messages and titles shown by this tab.
     */
    private static WAdminResource bundle = WAdminResource.getBundle(DBMSConnectWizardTab.class);
    protected LibraryConnectPanel m_appPanel;
    protected String m_engineType;

    protected String m_SpecChar;
    protected static String DEFAULTENGINE;

    protected static String LIBRARYPANEL_EDITABLE;

    protected static String HELP_PRODUCT;

    private WsAppServer m_wizardAppServer;
    /**
     * Default constructor
     */
    public DBMSConnectWizardTab()
        {
        this("", "");
        }

    public DBMSConnectWizardTab(String sDescription)
            {
            this(sDescription, "");
            }

    /**
     * Create an instance of this class.
     * @param sDescription The description for the task
     * @param strEngineType The engine type, or an empty string for the default engine
     */
    public DBMSConnectWizardTab(String sDescription, String strEngineType)
        {
        super(sDescription);
        // These static keys are reassigned on every construction; setTabProperty compares property
        // names against them case-insensitively.
        LIBRARYPANEL_EDITABLE = "LibraryPanelEditable";
        HELP_PRODUCT = "HelpProduct";
        DEFAULTENGINE = "BASE";

        setHelpProduct(AbstractDesigner.DEFAULT_HELP_PRODUCT);
        // An empty engine type falls back to DEFAULTENGINE, "BASE"; a null argument would throw
        // here.
        if (strEngineType.length() > 0)
            m_engineType = strEngineType;
        else
           m_engineType = DEFAULTENGINE;
        m_appPanel = new LibraryConnectPanel();
        m_appPanel.setEngine(m_engineType);
        _initialize();
        }

    /**
     * Method is called when this WsDescriptorWizardTab will be displayed or undisplayed.
     *
     * @param bSaveToModel If true leaving this tab and try to save data.  If
     * false go to this wizard tab and display current data.
     * @return always true
    *
    * @exception MdException Thrown if there is a metadata layer error while
    * attempting to access metadata
    * @exception RemoteException Thrown if a server/network error occurs
     */
    public boolean doDataExchange(boolean bSaveToModel)
        throws MdException, java.rmi.RemoteException
        {
        // Always returns true; the panel does the actual exchange.
        m_appPanel.doDataExchange(bSaveToModel);
        return true;
        }

    public void _initialize()
        {
        // The library panel fills the top of the grid and stretches horizontally only.
        setLayout(new GridBagLayout());

        // Add the library connect panel
        add(m_appPanel, new GridBagConstraints(0, 0, 3, 3, 1, 1,
            GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
            new Insets(6, 6, 6, 5), 0, 0));
        }

    /**
     * Set the help product.  This will be used automatically when user clicks on help icon.
     * @param sProduct Help product
     */
    public void setHelpProduct(String sProduct)
        {
		super.setHelpProduct(sProduct);
        }


    /**
     * This method is called to perform data validation
     *
     * @return true if valid, false if it is not valid
     */
    public boolean validateData()
       {
       // A library must be selected before any server work is attempted.
       if (m_appPanel.getLibrary() ==  null)
       	{
		MessageUtil.displayMessage(bundle.getString("DBMSConnectWizardTab.NoSelectedLibraryError.txt"), JOptionPane.ERROR_MESSAGE);
		return false;
       	}

       if (!m_appPanel.validateData())
           return false;

       // The top-level ancestor is assumed to be the wizard dialog; the wait cursor set here is
       // cleared on every return by the finally below.
       WAWizardDialog myParent = (WAWizardDialog)getTopLevelAncestor();
       myParent.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
       try
           {

       // Pick up the app server from wizard and use that instead of the one selected
       // Because the server can be different for both. because the default has to be
       // permanent, the value is changed to be the recently selected app server
       m_wizardAppServer =
             (WsAppServer)myParent.getWizardData("AppServer");

       WsAppServer myAppServer = null;
       SASLibrary tempLibrary = null;
       boolean isCAS = false;
       String strLibRef = null;

       try
           {
           // The library chosen in the panel is resolved against the wizard's current app server;
           // a null result ends validation with an error and the wizard stays on this tab.
           tempLibrary = LibraryUtil.getClientLibrary(m_appPanel.getLibrary(), m_wizardAppServer); 
           if (tempLibrary == null)
				{
				MessageUtil.displayMessage(bundle.getString("DBMSConnectWizardTab.SASLibraryError.txt"), JOptionPane.ERROR_MESSAGE);
				return false;
				}
			else if(tempLibrary.getEngine().equalsIgnoreCase("CAS"))
				{
					isCAS = true;
				}
           
           myParent.addWizardData("SELECTEDLIBRARY", tempLibrary);
           
           myAppServer =LibraryUtil.getLibraryServer(m_wizardAppServer, 
              tempLibrary);
           // When the library resolves to a different server than the one the wizard held, the
           // wizard's server is disposed here before being replaced, so only one server object
           // stays referenced by this tab; the wizard data takes the replacement at once, so a
           // failure below leaves no disposed server there.
           if (m_wizardAppServer != null && myAppServer != m_wizardAppServer)
               { 
               m_wizardAppServer.dispose();
               m_wizardAppServer = null;
               myParent.addWizardData("AppServer", myAppServer);
               }
           m_wizardAppServer = myAppServer;
           if (isCAS)
		   {
		   	strLibRef = LibraryUtil.assignLibnameForCAS(tempLibrary, m_wizardAppServer, 
		               "", true, false);
		   }
		   else
		   	{
		   	// assign library server-independent, list-only with no error dialog
		   	strLibRef = LibraryUtil.assignLibname(tempLibrary, m_wizardAppServer, 
		              "", true, false);
		   	}

           // This check comes after the libname assignment, so the assignment is attempted even
           // when no library server was found.
           if (myAppServer == null)
               throw new WsAppServerFailException(bundle.getString("DBMSConnectWizardTab.AppServerNotSelected.txt"));

           // If there isn't a default server, make it the one just selected
           String defaultAppServerID =
               WsAppServer.getDefaultAppServerFQID();
           // An empty default server ID means no default exists yet; the first server used here
           // becomes the default, and an existing default is never overwritten.
           if (m_wizardAppServer != null &&
               defaultAppServerID.length() == 0)
               {
               WsAppServer.setDefaultAppServerFQID(m_wizardAppServer.getServerFQID());
               if (WsStatusBarUtilities.isAppserverPanelShown())
                   WsStatusBarUtilities.updateAppserverPanel();
               }

           /*
            * Check that library has been assigned if it is user-defined assigned.
            */
           if(isCAS)
           	{
           	// For CAS libraries the check uses the fixed libref "rwork", not the library's own
           	// libref, because the table list is read from RWORK below.
           	if (!myAppServer.isLibrefAssigned("rwork"))
           	    throw new WsAppServerLibraryException(bundle.getString("DBMSConnectWizardTab.LibraryNotAssigned.txt"));
           	}
           else
           	{
           	if (!myAppServer.isLibrefAssigned(tempLibrary.getLibref()))
              	throw new WsAppServerLibraryException(bundle.getString("DBMSConnectWizardTab.LibraryNotAssigned.txt"));
            }
           
           if (m_wizardAppServer == null)
               m_wizardAppServer = myAppServer;
           // The exception handlers return before this point, so from here the wizard data
           // "AppServer" holds the server the library was assigned on.
           if (myAppServer != m_wizardAppServer)
               {
               m_wizardAppServer.dispose();
               m_wizardAppServer = myAppServer;
               }
           myParent.addWizardData("AppServer", m_wizardAppServer);

           }
       catch(WsAppServerLibraryException ex)
           {
           // Library and code errors offer to show the SAS log, since the log holds the
           // server-side cause.
           String sMessage = ex.getLocalizedMessage()
               + " " + bundle.getString("DBMSConnectWizardTab.ViewLogQuestion.txt");
           showSASLogWithMessage(sMessage, myAppServer);
           return false;

           }
       catch(WsAppServerCodeException ex)
           {
           String sMessage = ex.getLocalizedMessage()
               + " " + bundle.getString("DBMSConnectWizardTab.ViewLogQuestion.txt");
           showSASLogWithMessage(sMessage, myAppServer);
           return false;
           }
		catch (WsAppServerFailException ex2)
		{
		// Fail exceptions show their detail text in an expandable message when one is present.
		if (ex2.hasDetailMessage()) 
		{
		MessageUtil.displayDetailsMessage(ex2.getLocalizedMessage(), 
		  JOptionPane.ERROR_MESSAGE, ex2.getDetailMessage());
		}
		else
		{
		MessageUtil.displayMessage(ex2.getLocalizedMessage(), 
		  JOptionPane.ERROR_MESSAGE);
		}

        return false;
		}

       catch (MdCallbackCancelledException e)
           {
           MessageUtil.displayMessage(bundle.getString(
              "DBMSConnectWizardTab.LogonCanceled.txt"), JOptionPane.ERROR_MESSAGE);
           return false;
           }

       catch(MdException mde)
           {
           Workspace.getDefaultLogger().error("MdException", mde);
           MessageUtil.displayMetadataExceptionMessage(mde,
                "Accessing");
           return false;
           }

       catch (RemoteException ase)
           {
           Workspace.getDefaultLogger().error("RemoteException", ase);
           MessageUtil.displayMessage(ase.getMessage(),
              JOptionPane.ERROR_MESSAGE);
           return false;
           }

       MVAResultSet mytablelist = null;
       String schemaName = null;
       // The engine comes from wizard data, not from m_engineType, and must be non-null when the
       // library is a DBMS libname, since equals is called on it.
       String engine = (String)myParent.getWizardData("ENGINETYPE");

       try
           {
           myParent.addWizardData("RIOLIBREF", strLibRef);
           // A value of 0 from getIsDBMSLibname stores the library itself as "SCHEMA"; otherwise
           // the schema object from the panel is stored.
           if (tempLibrary.getIsDBMSLibname() == 0)
               {
               myParent.addWizardData("SCHEMA", tempLibrary);
               }
           else if((engine.equals("ODBCEXCEL"))|| (engine.equals("ODBCACCESS")))
               {
               schemaName = ((DatabaseSchema)m_appPanel.getSchema()).getSchemaName();
               if(schemaName.length() != 0)
                   {
                   MessageUtil.displayMessage(bundle.getString("DBMSConnectWizardTab.InvalidLibraryError.txt"), JOptionPane.ERROR_MESSAGE);
                   return false;
                   }
               myParent.addWizardData("SCHEMA", m_appPanel.getSchema());
               }
           else
               {
               m_appPanel.setEngine(engine);
               myParent.addWizardData("SCHEMA", m_appPanel.getSchema());
               }

           m_SpecChar = (String)myParent.getWizardData("SpecChar");

           // The option statement is sent only when the wizard data "SpecChar" is exactly "Y"; a
           // null or any other value leaves the session options unchanged.
           if ((m_SpecChar != null)&& m_SpecChar.equals("Y"))
               myAppServer.submitSASCode("options VALIDVARNAME=ANY VALIDMEMNAME=EXTEND;");

           if (isCAS)
	   			{
					AssociationList lServers = tempLibrary.getDeployedComponents();
					// Any deployed component whose class identifier is "SHARE" aborts the CAS path
					// with an MdException, which the generic catch below turns into the no-tables
					// dialog.
					for (int i = 0; i < lServers.size(); i++) 
						{
						// A library deployed to a SHARE server cannot be assigned this way
						ServerComponent iSC = (ServerComponent)lServers.get(i);
						if (iSC.getClassIdentifier().equals("SHARE")) {
							throw new MdException(bundle.formatString("LibraryUtil.CannotAssignShare.msg.txt",tempLibrary.getName()));
						}
					}

					
					ServerSupport iServerUtil = new ServerSupport(
								LibraryUtil.getServer(tempLibrary, m_wizardAppServer.getServerContext()), m_wizardAppServer.getServerContext());
	 				StringBuffer rSub = iServerUtil.startSubmit(SASCodeGeneration.SYSRPUTSYNC_YES);
	 				rSub.append("\n");
				
					// The libref is upper-cased because dictionary.tables stores library names in
					// upper case; only DATA and VIEW members are listed.
					rSub.append("PROC SQL; \n").append(
					 		"CREATE TABLE work._tabs AS \n").
					 		append("Select MEMNAME from dictionary.tables where libname= \"").
					 		append(strLibRef.toUpperCase()).
					 		append("\"\n and MEMTYPE in (\"DATA\", \"VIEW\");").append(" quit;");

				rSub.append(iServerUtil.endSubmit()).append("\n");
	 			
	 			myAppServer.submitSASCode(rSub.toString());
	 			// The list is read from RWORK._tabs, the table the submitted PROC SQL creates in
	 			// the server's work library.
	 			mytablelist = myAppServer.getTable("RWORK", "_tabs", null, null, null);
	 			myAppServer.submitSASCode("proc print data=rwork._tabs; run;");
	 			}
	 		else
               {
               mytablelist = myAppServer.submitSQLStatement("Select MEMNAME from dictionary.tables where libname=\""
                                                            + strLibRef.toUpperCase()+"\" and MEMTYPE in (\"DATA\", \"VIEW\")");
	           }
           MVAResultSetMetaData metadata = (MVAResultSetMetaData)mytablelist.getMetaData();
           int count = metadata.getColumnCount();
           // The cursor is advanced once so getRow reports whether a first row exists; an empty
           // result or zero columns means no tables, and validation fails with the log offer.
           mytablelist.next();
           if((mytablelist.getRow() <= 0)||(count <= 0))
               {
               myParent.setCursor(null);
               showSASLogDialog(myAppServer);
               return false;
               }
           myParent.addWizardData("MVARESULT", mytablelist);
           }
      
       catch(Exception e)
           {
           Workspace.getDefaultLogger().error("", e);
           showSASLogDialog(myAppServer);
           myParent.addWizardData("MVARESULT", mytablelist);
           return false;
           }

       try
           {
           // A remote failure while saving the chosen library is handled without failing
           // validation.
           m_appPanel.saveSelectedLibraryToAppDefaultFile();
           }
       catch (java.rmi.RemoteException ex)
           {
           Workspace.handleRemoteException(ex);
           }

       return true;
           }
       finally
           {
           myParent.setCursor(null);
           }
       }

    /**
     * Asks whether to show the SAS log; returns false only when the log itself could not be read.
     */
    private boolean showSASLogWithMessage(String sMessage, WsAppServer myAppServer)
        {
        int eAnswer = MessageUtil.displayMessage(sMessage,
                                                 JOptionPane.ERROR_MESSAGE,
                                                 JOptionPane.YES_NO_OPTION);
        if(eAnswer == JOptionPane.YES_OPTION)
            try
                {
                SASLogDialog dlg = new SASLogDialog(Workspace.getWorkspace(),
                    bundle.getString("DBMSConnectWizardTab.ShowLog.title.txt"), true, myAppServer.getLog());
                dlg.show();
                }
            catch(WsAppServerFailException ex2)
                {
                MessageUtil.displayMessage(ex2.getLocalizedMessage(), JOptionPane.ERROR_MESSAGE);
                return false;
                }

        return true;
        }

    protected void setEngineType(String engineType)
        {
        m_engineType = engineType;
        }

    public void setTabProperty(String propertyName, Object propertyValue)
        {
        super.setTabProperty(propertyName, propertyValue);
        // A "LibraryPanelEditable" value must be a Boolean and a "HelpProduct" value a String, or
        // the casts fail.
        if (propertyName.equalsIgnoreCase(LIBRARYPANEL_EDITABLE))
           {
           boolean editable = ((Boolean)propertyValue).booleanValue();
           m_appPanel.setEditable(editable);
           }

        if (propertyName.equalsIgnoreCase(HELP_PRODUCT))
            {
            String helpset = (String)propertyValue;
            setHelpProduct(helpset);
            }
        }

    /**
     * Offers the log of the given server after no tables were found; this is also used for any
     * table-listing failure.
     */
    protected void showSASLogDialog(WsAppServer appServer)
        {
        String sMessage;
        sMessage = bundle.getString("DBMSConnectWizardTab.ErrorNoTables.txt");
            
        int choice = MessageUtil.displayMessage(sMessage, JOptionPane.ERROR_MESSAGE,
            JOptionPane.YES_NO_OPTION);
        if(choice == JOptionPane.YES_OPTION) 
         {
         String sTitle = bundle.getString("DBMSConnectWizardTab.ShowLog.title.txt");

         SASLogDialog dlg = new SASLogDialog(Workspace.getWorkspace(),
                                             sTitle, true, appServer);
         dlg.show();
         }
        
        }

    // Alternative way to offer the SAS log when no tables were found; not called from this class.
    protected void showErrorDialog(WAWizardDialog parent, WsAppServer appServer)
        {
        // create yes/no dialog with the no-tables message and title
        Object[] longMessage = {bundle.getString("DBMSConnectWizardTab.ErrorNoTables1.txt"),
                               bundle.getString("DBMSConnectWizardTab.ErrorNoTables2.txt")};
        Object[] warningOptions = {
            bundle.getString("Common.Yes.txt"),
            bundle.getString("Common.No.txt")};
        int choice = JOptionPane.showOptionDialog(Workspace.getWorkspace(),
                                                  longMessage,
                                                  bundle.getString(
            "DBMSConnectErrorDialog.Title.txt"),
                                                  JOptionPane.YES_NO_OPTION,
                                                  JOptionPane.WARNING_MESSAGE,
                                                  null,
                                                  warningOptions,
                                                  warningOptions[0]);
        if(choice == JOptionPane.YES_OPTION)
            if(appServer != null)
                {
                setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
                cSASLogDialog dlg = new cSASLogDialog(parent, 
                                                      bundle.getString(
                                                      "DBMSConnectWizardTab.ShowLog.title.txt"),
                                                      true,
                                                      appServer);
                dlg.show();
                dlg.dispose();
                setCursor(null);
                }
            else
                MessageUtil.displayMessage(bundle.getString(
                    "DBMSConnectWizardTab.cannotdisplaylog.txt"),
                                           JOptionPane.WARNING_MESSAGE);
        }
    /**
     * Modal dialog showing a server log in a LogListViewer placed in the centre of its main panel.
     */
    class cSASLogDialog extends WAStandardDialog
    {
      WAPanel m_centerPanel;
      WsAppServer m_appServer = null;
      protected LogListViewer m_logView = null;

      public cSASLogDialog(Dialog dlgOwner, String sTitle, boolean bModal)
      {
        super(dlgOwner, sTitle, bModal);
        _initialize();
        _layoutWidgets();
      }

      public cSASLogDialog(Frame dlgOwner, String sTitle, boolean bModal)
      {
        super(dlgOwner, sTitle, bModal);
        _initialize();
        _layoutWidgets();
      }

      public cSASLogDialog(Dialog dlgOwner, String sTitle, boolean bModal, WsAppServer server)
      {
        super(dlgOwner, sTitle, bModal);
        m_appServer = server;
        _initialize();
        _layoutWidgets();
      }

      public cSASLogDialog(Frame dlgOwner, String sTitle, boolean bModal, WsAppServer server)
      {
        super(dlgOwner, sTitle, bModal);
        m_appServer = server;
        _initialize();
        _layoutWidgets();
      }

      /**
       * Help settings are applied before the base initialisation runs.
       */
      protected void _initialize()
      {
        setHelpProduct("texteditor");
        setHelpTopic("logspace");

        super.initialize();
      }

      protected void _layoutWidgets()
      {
        super.layoutWidgets();
        m_centerPanel = new WAPanel();
        m_centerPanel.setLayout(new BorderLayout());
        // m_logView is never assigned in this class, so a null viewer is added unless a subclass
        // sets it first.
        m_centerPanel.add(m_logView);
        setMainPanel(m_centerPanel);
      }


      /**
       * Does nothing.
       */
      public boolean doDataExchange(boolean saveToModel)
          {
          return true;
          }

      /**
       * Called to do data validation before continuing
       */
      public boolean validateData()
          {
          return true;
          }
    
    }
    
    }
