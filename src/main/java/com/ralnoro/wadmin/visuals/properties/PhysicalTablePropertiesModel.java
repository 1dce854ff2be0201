/*
 * Builds the quick-properties view of a physical table, adding table name, library, DBMS, row
 * count and column count rows to the rows inherited from RootPropertiesModel. The table is given
 * either as a metadata PhysicalTable alone or together with an IPhysicalTable job model, and most
 * values are taken from the model when one is given. loadPropertyValues puts the quick values into
 * m_aTempValues and leaves the row and column counts null when they must be computed later.
 * createUpdatePropertyThreads supplies background threads that compute those counts and push them
 * with setPropertyValue. Row counting runs only when the QuickProperties.RowCount application
 * default is on, and a static counter limits how many counts run at once.
 */
package com.ralnoro.wadmin.visuals.properties;

import com.ralnoro.etl.models.data.IDatabaseSchema;
import com.ralnoro.etl.models.data.ILibrary;
import com.ralnoro.etl.models.data.IPhysicalTable;
import com.ralnoro.etl.models.data.IWorkTable;
import com.ralnoro.metadata.logical.LogicalTypeException;
import com.ralnoro.metadata.remote.DatabaseSchema;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.PhysicalTable;
import com.ralnoro.metadata.remote.SASLibrary;
import com.ralnoro.services.ServiceException;
import com.ralnoro.wadmin.visuals.ParametersModel;
import com.ralnoro.workspace.LibraryUtil;
import com.ralnoro.workspace.MessageUtil;
import com.ralnoro.workspace.TransformUtil;
import com.ralnoro.workspace.WAdminResource;
import com.ralnoro.workspace.Workspace;
import com.ralnoro.workspace.WorkspaceFile;
import com.ralnoro.workspace.WsAppServer;
import com.ralnoro.workspace.WsAppServerCodeException;
import com.ralnoro.workspace.WsAppServerFailException;
import com.ralnoro.workspace.WsAppServerLibraryException;
import com.ralnoro.workspace.metadata.WsMetadataLibraryUtil;
import com.ralnoro.workspace.metadata.WsMetadataPhysicalTableUtil;

import java.rmi.RemoteException;
import java.sql.SQLException;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;

/**
 * Generates the properties for PhysicalTables.
 */
public class PhysicalTablePropertiesModel extends RootPropertiesModel
{
   private static WAdminResource bundle =
                                        WAdminResource.getBundle(PhysicalTablePropertiesModel.class);

   /**
    * Must equal the number of indexes assigned in initializePropertyIndexes, 0 through 14.
    */
   protected static final int PHYSICALTABLE_PROPERTIES_COUNT = 15;
   protected int m_iTableName;
   protected int m_iLibrary;
   protected int m_iDBMS;
   protected int m_iNumberOfRows;
   protected int m_iNumberOfColumns;

   /**
    * The counter is static, so every instance shares the count of row-count threads in progress; a
    * thread that finds it at MAX_ROW_COUNT_THREADS or more skips the query and shows Unknown.
    */
   protected static int m_iRowCountThreadsRunning = 0;
   protected final static int MAX_ROW_COUNT_THREADS = 5;

   /**
    * These caches are shared by all instances, built on first use and never rebuilt.
    */
   private static String s_strTemplate = null;
   private static List s_lAttributes = null;
   /**
    * getRowCount uses this server; it stays null unless setAppServer is called.
    */
   private WsAppServer m_appServer = null;
   /**
    * When non-null, loadPropertyValues and getRowCount prefer this model's values over the
    * metadata object's.
    */
   private IPhysicalTable m_modelTable = null;

   /**
    * Creates a new PhysicalTablePropertiesModel
    * 
    * @param mdoObject The PhysicalTable
    */
   public PhysicalTablePropertiesModel(PhysicalTable mdoObject)
   {
      this(mdoObject, null);
   }

   /**
    * modelTable may be null, which behaves like the single-argument constructor.
    */
   public PhysicalTablePropertiesModel(PhysicalTable mdoObject, IPhysicalTable modelTable)
   {
      super(mdoObject);
      m_modelTable = modelTable;
   }

   /**
    * Initialize property indexes.
    * 
    * @see RootPropertiesModel#initializePropertyIndexes()
    */
   protected void initializePropertyIndexes()
   {
      // Inherited rows and table-specific rows are interleaved, so the table-specific rows appear
      // between the checked-out-by row and the last-modified row.
      m_iName = 0;
      m_iDescription = 1;
      m_iFolderLocation = 2;
      m_iCheckedOutBy = 3;
      m_iTableName = 4;
      m_iLibrary = 5;
      m_iDBMS = 6;
      m_iNumberOfRows = 7;
      m_iNumberOfColumns = 8;
      m_iLastModifiedBy = 9;
      m_iDateUpdated = 10;
      m_iDateCreated = 11;
      m_iLogicalType = 12;
      m_iMetadataID = 13;
      m_iUsageVersion = 14;
   }

   /**
    * @see AbstractPropertiesModel#getNumberOfProperties()
    */
   public int getNumberOfProperties()
   {
      return PHYSICALTABLE_PROPERTIES_COUNT;
   }

   protected List getPopulateAttributes()
   {
      // The list is built once from the superclass attributes plus "Prompts" and then reused, so
      // later changes to the superclass attributes are not picked up.
      if (s_lAttributes == null)
      {
         s_lAttributes = new ArrayList();
         s_lAttributes.addAll(super.getPopulateAttributes());
         s_lAttributes.add("Prompts");
      }
      return s_lAttributes;
   }

   protected String getPopulateTemplate()
   {
      if (s_strTemplate == null)
      {
         StringBuffer template = new StringBuffer();
         template.append("<DataTable><Columns/><TablePackage/></DataTable>");
         template.append("<SASLibrary><DeployedComponents/><UsingPackages/></SASLibrary>");
         s_strTemplate = template.toString();
      }
      // Only the added DataTable and SASLibrary fragment is cached; the superclass template is
      // fetched and prepended on every call.
      return super.getPopulateTemplate() + s_strTemplate;
   }
   
   /**
    * @see AbstractPropertiesModel#createUpdatePropertyThreads()
    */
   public void createUpdatePropertyThreads()
   {

      // the row count is only computed when enabled in the application defaults
      WorkspaceFile defaultsFile = Workspace.getWorkspace().getAppDefaultsFile();
      // This reads the same default as loadPropertyValues. When the flag is off, no row-count
      // thread is created and the row keeps the disabled text set there.
      boolean bRowCount = defaultsFile.getPropertyBoolean("QuickProperties.RowCount", false);

      if (bRowCount)
      {
         m_aUpdatePropertyThreads[m_iNumberOfRows] = createRowCountThread();
      }

      // The column-count thread is created even when a model table is set; its run method then
      // returns at once because loadPropertyValues has already filled the value.
      m_aUpdatePropertyThreads[m_iNumberOfColumns] = createColumnCountThread();
   }

   /**
    * Initialize the properties specific to physical tables (ie: tablename, columncount,
    * etc.)
    */
   protected void initializeProperties()
   {
      // Superclass rows are set up first, then the table-specific rows at the indexes from
      // initializePropertyIndexes.
      super.initializeProperties();

      setProperty(
         m_iTableName,
         bundle.getString("PhysicalTablePropertiesModel.TableName.txt"),
         null,
         getDefaultRenderer());

      setProperty(
         m_iLibrary,
         bundle.getString("PhysicalTablePropertiesModel.Library.txt"),
         null,
         getDefaultRenderer());

      setProperty(
         m_iDBMS,
         bundle.getString("PhysicalTablePropertiesModel.DBMS.txt"),
         null,
         getDefaultRenderer());

      setProperty(
         m_iNumberOfRows,
         bundle.getString("PhysicalTablePropertiesModel.NumberOfRows.txt"),
         null,
         getDefaultRenderer());

      setProperty(
         m_iNumberOfColumns,
         bundle.getString("PhysicalTablePropertiesModel.NumberOfColumns.txt"),
         null,
         getDefaultRenderer());
   }

   protected int getRowCount(PhysicalTable table)
   throws
      MdException,
      RemoteException,
      WsAppServerFailException,
      WsAppServerLibraryException,
      SQLException,
      WsAppServerCodeException
   {
      // With a model table, the count also passes the model's SAS table name; otherwise only the
      // metadata table is passed. Both calls pass a new ParametersModel and the server from
      // setAppServer.
      if (m_modelTable != null)
      {
         return WsMetadataPhysicalTableUtil.getRowCount(
            table,
            m_appServer,
            new ParametersModel(),
            m_modelTable.getSASTableName());
      }
      else
      {
         return WsMetadataPhysicalTableUtil.getRowCount(
            table,
            m_appServer,
            new ParametersModel());
      }
   }

   public void setAppServer(final WsAppServer appServer)
   {
      this.m_appServer = appServer;
   }

   /**
    * @see RootPropertiesModel#loadPropertyValues()
    */
   public void loadPropertyValues()
   throws
      MdException,
      RemoteException,
      ServiceException ,
      LogicalTypeException
   {
      // Superclass values are loaded first, so the work-table text below replaces their
      // checked-out-by value.
      super.loadPropertyValues();

      PhysicalTable table = (PhysicalTable) m_mdoObject;
      String sType = m_mdoObject.getCMetadataType();

      if ("WorkTable".equals(sType))
      {
         // Work tables show a fixed text instead of who checked them out.
         m_aTempValues[m_iCheckedOutBy] = bundle.getString("PhysicalTablePropertiesModel.CheckedOutBy.DoesntApplyForWorkTables.txt");
      }

      if (m_modelTable != null)
      {
         // In the model-table branch, name, library and DBMS come from the job model.
         m_aTempValues[m_iTableName] = m_modelTable.getSASTableName();

         ILibrary library = m_modelTable.getLibraryForUseInJob();
         // The libref gets the schema appended after a dot when the library has a non-empty schema
         // name; libref MYLIB with schema dbo gives MYLIB.dbo.
         StringBuffer libref = new StringBuffer();
         if (library != null)
         {
            libref.append(library.getLibref());
            IDatabaseSchema schema = library.getDatabaseSchema();
            if ((schema != null) && (schema.getSchemaName().length() > 0))
            {
               libref.append('.').append(schema.getSchemaName());
            }
            m_aTempValues[m_iLibrary] =
               bundle.formatString(
                  "PhysicalTablePropertiesModel.Library.NameLibrefSchema.fmt",
                  library.getName(),
                  libref.toString());
         }
         else if (m_modelTable instanceof IWorkTable)
         {
            m_aTempValues[m_iLibrary] =
               bundle.getString("PhysicalTablePropertiesModel.WorkTableNoLibrary.txt");

         }
         else
         {
            m_aTempValues[m_iLibrary] = "";
         }

         // Any exception from getDBMSProductName leaves this SAS default in place.
         String dbms = "SAS";
         
         // fall back to SAS if the product name can't be determined
         try {
			dbms = m_modelTable.getDBMSProductName();
		} catch (Exception e) {
		}
         
         // isView chooses between the view format and the table format for the DBMS text.
         if (!m_modelTable.isView())
         {
            m_aTempValues[m_iDBMS] =
               bundle.formatString("PhysicalTablePropertiesModel.DBMSTable.fmt", dbms);
         }
         else
         {
            m_aTempValues[m_iDBMS] =
               bundle.formatString("PhysicalTablePropertiesModel.DBMSView.fmt", dbms);
         }
      }
      else
      {
         // In the metadata branch, the library is found from the table's packages and the schema
         // through the metadata library utilities.
         m_aTempValues[m_iTableName] = table.getSASTableName();

         SASLibrary library = LibraryUtil.findLibraryForTable(table.getTablePackages());
         StringBuffer libref = new StringBuffer();
         if (library != null)
         {
            libref.append(library.getLibref());
            DatabaseSchema schema =
               WsMetadataLibraryUtil.getSchemaForLibrary(library);
            if ((schema != null) && (schema.getSchemaName().length() > 0))
            {
               libref.append('.');
               libref.append(schema.getSchemaName());
            }
            m_aTempValues[m_iLibrary] =
               bundle.formatString(
                  "PhysicalTablePropertiesModel.Library.NameLibrefSchema.fmt",
                  library.getName(),
                  libref.toString());
         }
         else if ("WorkTable".equals(sType))
         {
            m_aTempValues[m_iLibrary] =
               bundle.getString("PhysicalTablePropertiesModel.WorkTableNoLibrary.txt");

         }
         else
         {
            m_aTempValues[m_iLibrary] = "";
         }

         // A null DBMS becomes SAS for ordinary tables but stays null for work tables, which then
         // show an empty DBMS value.
         String dbms = TransformUtil.getDBMSProductName(table);
         // default to SAS DBMS, except for WorkTables
         if ((dbms == null) && (!"WorkTable".equals(sType)))
         {
            dbms = "SAS";
         }

         if (dbms != null)
         {
            // Only member type DATA, in any case, counts as a table; any other member type,
            // including null, uses the view format.
            if ("DATA".equalsIgnoreCase(table.getMemberType()))
            {
               m_aTempValues[m_iDBMS] =
                  bundle.formatString("PhysicalTablePropertiesModel.DBMSTable.fmt", dbms);
            }
            else
            {
               m_aTempValues[m_iDBMS] =
                  bundle.formatString("PhysicalTablePropertiesModel.DBMSView.fmt", dbms);
            }
         }
         else
         {
            m_aTempValues[m_iDBMS] = "";
         }
      }

      // the row count is only computed when enabled in the application defaults
      WorkspaceFile defaultsFile = Workspace.getWorkspace().getAppDefaultsFile();
      boolean bRowCount = defaultsFile.getPropertyBoolean("QuickProperties.RowCount", false);
      if (bRowCount)
      {
         // Null marks the value as pending; the row-count thread from createUpdatePropertyThreads
         // fills it in.
         m_aTempValues[m_iNumberOfRows] = null;
      }
      else
      {
         m_aTempValues[m_iNumberOfRows] =
            bundle.getString("PhysicalTablePropertiesModel.RowCountDisabled.txt");
      }

      if (m_modelTable != null)
      {
         // The integer format follows the default locale, so 12345 shows with that locale's
         // grouping, such as 12,345.
         NumberFormat nf = NumberFormat.getIntegerInstance();
         m_aTempValues[m_iNumberOfColumns] = nf.format(m_modelTable.getColumnCount());
      }
      else
      {
         // Without a model table the column count needs the metadata columns, so it is left null
         // for cGetColumnCountThread.
         m_aTempValues[m_iNumberOfColumns] = null;
      }

   }

   /*
    * @return the thread to handle updating the property value for NumberOfColumns
    */
   protected Thread createColumnCountThread()
   {
      return new cGetColumnCountThread();
   }

   /*
    * @return the thread to handle updating the property value for NumberOfRows
    */
   protected Thread createRowCountThread()
   {
      return new cGetRowCountThread();
   }

   /**
    * Reads the metadata column count off the calling thread and pushes it to the column-count row.
    */
   protected class cGetColumnCountThread extends Thread
   {
      public cGetColumnCountThread()
      {
         super("basic properties column count for " + m_mdoObject);
      }

      public void run()
      {
         // The model-table path already set this value in loadPropertyValues, so nothing is
         // fetched or pushed.
         if (m_modelTable != null)
         {
            return;
         }

         try
         {
            PhysicalTable table = (PhysicalTable) m_mdoObject;
            NumberFormat nf = NumberFormat.getIntegerInstance();
            m_aTempValues[m_iNumberOfColumns] = nf.format(table.getColumns().size());
         }
         catch (MdException me)
         {
            if (isDisplayErrors())
            {
               MessageUtil.displayMetadataExceptionMessage(me, "Reading");
            }
            else
            {
               Workspace.getDefaultLogger().error(
                  bundle.formatString("PhysicalTablePropertiesModel.ColumnCount.MdException.fmt", me.getLocalizedMessage()));
            }
            // A metadata read error is shown or logged depending on isDisplayErrors, and the row
            // then shows Unknown.
            m_aTempValues[m_iNumberOfColumns] = bundle.getString("Common.Unknown.txt");
         }
         catch (RemoteException re)
         {
            // After a RemoteException the value keeps what loadPropertyValues set, which is null
            // on this path, and that value is pushed below.
            Workspace.handleRemoteException(re);
         }

         setPropertyValue(m_iNumberOfColumns, m_aTempValues[m_iNumberOfColumns]);
      }
   } // cGetColumnCountThread

   /**
    * Counts table rows through getRowCount off the calling thread, subject to the shared running
    * counter.
    */
   protected class cGetRowCountThread extends Thread
   {
      public cGetRowCountThread()
      {
         super("basic properties row count for " + m_mdoObject);
      }

      public void run()
      {
         // only allow MAX_ROW_COUNT_THREADS in parallel
         if (m_iRowCountThreadsRunning >= MAX_ROW_COUNT_THREADS)
         {
            // Over the limit no count is attempted; the skip is logged at info level and the row
            // shows Unknown.
            try
            {
               Workspace.getDefaultLogger().info(
                  bundle.formatString(
                     "PhysicalTablePropertiesModel.RowCount.TooMany.fmt",
                     m_mdoObject.getName()));
            }
            catch (RemoteException re)
            {
               Workspace.handleRemoteException(re);
            }

            m_aTempValues[m_iNumberOfRows] = bundle.getString("Common.Unknown.txt");
         }
         else
         {
            m_iRowCountThreadsRunning++;

            PhysicalTable table = (PhysicalTable) m_mdoObject;
            NumberFormat nf = NumberFormat.getIntegerInstance();

            // -1 acts as a sentinel: it survives any caught exception and becomes Unknown below.
            int rowCount = -1;
            try
            {
               rowCount = getRowCount(table);
            }
            catch (MdException me)
            {
               if (isDisplayErrors())
               {
                  MessageUtil.displayMetadataExceptionMessage(me, "Reading");
               }
               else
               {
                  Workspace.getDefaultLogger().error(
                     bundle.formatString("PhysicalTablePropertiesModel.RowCount.MdException.fmt", me.getLocalizedMessage()));
               }
            }
            catch (RemoteException re)
            {
               Workspace.handleRemoteException(re);
            }
            catch (Exception e)
            {
               // Any other failure, such as the SQL or app-server exceptions that getRowCount
               // declares, is shown as a message or logged depending on isDisplayErrors.
               if (isDisplayErrors())
               {
                  MessageUtil.displayMessage(e.getMessage(), JOptionPane.ERROR_MESSAGE);
               }
               else
               {
                  Workspace.getDefaultLogger().error(
                     bundle.formatString("PhysicalTablePropertiesModel.RowCount.Exception.fmt", e.getLocalizedMessage()));
               }
            }

            if (rowCount == -1)
            {
               m_aTempValues[m_iNumberOfRows] = bundle.getString("Common.Unknown.txt");
            }
            else
            {
               m_aTempValues[m_iNumberOfRows] = nf.format(rowCount);
            }

            // Exceptions from getRowCount are caught above, so this decrement is also reached
            // after a failed count.
            m_iRowCountThreadsRunning--;
         }

         // Both branches end by pushing the value to the row.
         setPropertyValue(m_iNumberOfRows, m_aTempValues[m_iNumberOfRows]);
      }
   } // cGetRowCountThread
}
