package com.ralnoro.wadmin.visuals.properties;

import com.ralnoro.metadata.logical.LogicalTypeException;
import com.ralnoro.metadata.remote.AssociationList;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.MdObjectStore;
import com.ralnoro.metadata.remote.Root;
import com.ralnoro.metadata.remote.Tree;
import com.ralnoro.services.ServiceException;
import com.ralnoro.workspace.WAdminResource;
import com.ralnoro.workspace.Workspace;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;

/**
 * Generates the properties every metadata object has: name, description, folder, who checked it
 * out and changed it last, dates, logical type, ID and usage version.
 */
public class RootPropertiesModel extends AbstractPropertiesModel
{
   private static WAdminResource bundle = WAdminResource.getBundle(RootPropertiesModel.class);

   /**
    * Rows 0 to 9, as set in initializePropertyIndexes.
    */
   protected static final int ROOT_PROPERTIES_COUNT = 10;

   protected Root m_mdoObject;
   /**
    * Values computed by loadPropertyValues and pushed to the rows by updatePropertyValues.
    */
   protected Object[] m_aTempValues;
   protected int m_iName;
   protected int m_iDescription;
   protected int m_iFolderLocation;
   protected int m_iCheckedOutBy;
   protected int m_iLastModifiedBy;
   protected int m_iDateUpdated;
   protected int m_iDateCreated;
   protected int m_iLogicalType;
   protected int m_iMetadataID;
   protected int m_iUsageVersion;

   /**
    * Creates the properties of a metadata object.
    * 
    * @param mdoObject the object, read in a store
    */
   public RootPropertiesModel(Root mdoObject)
   {
      m_mdoObject = mdoObject;
   }

   /**
    * @see AbstractPropertiesModel#getNumberOfProperties()
    */
   public int getNumberOfProperties()
   {
      return ROOT_PROPERTIES_COUNT;
   }

   /**
    * @see AbstractPropertiesModel#initializePropertyIndexes()
    */
   protected void initializePropertyIndexes()
   {
      // Indexes must be distinct and below getNumberOfProperties(), or setProperty writes past or
      // over a row.
      m_iName = 0;
      m_iDescription = 1;
      m_iFolderLocation = 2;
      m_iCheckedOutBy = 3;
      m_iLastModifiedBy = 4;
      m_iDateUpdated = 5;
      m_iDateCreated = 6;
      m_iLogicalType = 7;
      m_iMetadataID = 8;
      m_iUsageVersion = 9;
   }

   /**
    * @see AbstractPropertiesModel#initializeProperties()
    */
   protected void initializeProperties()
   {
      // Created here, once the count is known, and sized by getNumberOfProperties() so a subclass
      // with more rows gets room for them.
      m_aTempValues = new Object[getNumberOfProperties()];
      // Values start null and are filled by updatePropertyValues.
      setProperty(m_iName, bundle.getString("RootPropertiesModel.Name.txt"), null, getDefaultRenderer());
      setProperty(m_iDescription, bundle.getString("RootPropertiesModel.Description.txt"), null, getDefaultRenderer());
      setProperty(m_iFolderLocation, bundle.getString("RootPropertiesModel.FolderLocation.txt"), null, getDefaultRenderer());
      setProperty(m_iCheckedOutBy, bundle.getString("RootPropertiesModel.CheckedOutBy.txt"), null, getDefaultRenderer());
      setProperty(m_iLastModifiedBy, bundle.getString("RootPropertiesModel.LastModifiedBy.txt"), null, getDefaultRenderer());
      setProperty(m_iDateUpdated, bundle.getString("RootPropertiesModel.DateUpdated.txt"), null, getDefaultRenderer());
      setProperty(m_iDateCreated, bundle.getString("RootPropertiesModel.DateCreated.txt"), null, getDefaultRenderer());
      setProperty(m_iLogicalType, bundle.getString("RootPropertiesModel.LogicalType.txt"), null, getDefaultRenderer());
      setProperty(m_iMetadataID, bundle.getString("RootPropertiesModel.MetadataID.txt"), null, getDefaultRenderer());
      setProperty(m_iUsageVersion, bundle.getString("RootPropertiesModel.UsageVersion.txt"), null, getDefaultRenderer());
   }

   /**
    * @return the attributes read for the object
    */
   protected List getPopulateAttributes()
   {
      // A new mutable list on every call, so an override can add to the list it gets from here.
      List attributes = new ArrayList();
      attributes.add("Name");
      attributes.add("Desc");
      attributes.add("LockedBy");
      attributes.add("ModifiedBy");
      attributes.add("MetadataUpdated");
      attributes.add("MetadataCreated");
      attributes.add("PublicType");
      attributes.add("UsageVersion");
      return attributes;
   }

   /**
    * @return the template of the associations read for the object
    */
   protected String getPopulateTemplate()
   {
      // Trees are needed for the folder location.
      return "<Root><Trees/></Root>";
   }

   /**
    * Reads the object again from the server, so the values are current; a new object has
    * nothing there yet. The whole object is read, so what getPopulateTemplate() and
    * getPopulateAttributes() name is read too.
    * 
    * @see AbstractPropertiesModel#populate()
    */
   public void populate() throws MdException, RemoteException, ServiceException
   {
      // A new object is left as it is in memory.
      if (!m_mdoObject.isNewObject())
      {
         ((MdObjectStore) m_mdoObject.getObjectStore()).refreshObjectFromServer(m_mdoObject, true, true);
      }
   }

   /**
    * @see AbstractPropertiesModel#loadPropertyValues()
    */
   public void loadPropertyValues()
   throws MdException, RemoteException, ServiceException, LogicalTypeException
   {
      m_aTempValues[m_iName] = m_mdoObject.getName();
      m_aTempValues[m_iDescription] = m_mdoObject.getDesc();
      AssociationList trees = m_mdoObject.getTrees();
      // Only the first tree gives the folder; an object in no folder shows an empty string.
      m_aTempValues[m_iFolderLocation] = (trees.size() == 0) ? "" : Workspace.getMdFactory().getOMIUtil().getObjectPath(
         (MdObjectStore) m_mdoObject.getObjectStore(),
         (Tree) trees.get(0),
         false);
      m_aTempValues[m_iCheckedOutBy] = m_mdoObject.getLockedBy();
      m_aTempValues[m_iLastModifiedBy] = m_mdoObject.getModifiedBy();
      m_aTempValues[m_iDateUpdated] = m_mdoObject.getMetadataUpdated();
      m_aTempValues[m_iDateCreated] = m_mdoObject.getMetadataCreated();
      m_aTempValues[m_iLogicalType] = m_mdoObject.getPublicType();
      m_aTempValues[m_iMetadataID] = m_mdoObject.getFQID();
      m_aTempValues[m_iUsageVersion] = m_mdoObject.getUsageVersion();
   }

   /**
    * Shows the values computed so far; a null value is still being computed by its thread.
    * 
    * @see AbstractPropertiesModel#updatePropertyValues()
    */
   public void updatePropertyValues() throws MdException, RemoteException
   {
      // Every row is pushed, nulls included, and each push schedules its own cell update on the
      // event thread.
      for (int i = 0; i < m_aTempValues.length; i++)
      {
         setPropertyValue(i, m_aTempValues[i]);
      }
   }

   /**
    * The properties pane computes values in the background, so errors are logged rather than
    * shown in a dialog.
    */
   protected boolean isDisplayErrors()
   {
      return false;
   }
}
