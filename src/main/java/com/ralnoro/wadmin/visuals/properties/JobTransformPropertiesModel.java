/*
 * Shows nine read-only properties of a job transform in a properties view.
 * initializePropertyIndexes fixes each property's row index. initializeProperties labels those
 * rows with bundle text and a plain or boolean renderer. updatePropertyValues reads the current
 * values straight from the transform. loadPropertyValues and populate do nothing, so every value
 * comes from the transform at update time.
 */
package com.ralnoro.wadmin.visuals.properties;

import com.ralnoro.etl.models.job.ITransform;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.workspace.WAdminResource;

import java.rmi.RemoteException;

/**
 * Generates the properties for JobTransforms.
 */
public class JobTransformPropertiesModel extends AbstractPropertiesModel
{
   /**
    * Labels are looked up by key in this class's resource bundle, which all instances share.
    */
   private static WAdminResource bundle =
                                        WAdminResource.getBundle(JobTransformPropertiesModel.class);

   /**
    * The transform whose values are shown; it is set once in the constructor and read on every
    * update.
    */
   private ITransform m_transform;
   /**
    * Must match the number of indexes assigned in initializePropertyIndexes, 0 through 8.
    */
   protected static final int JOB_TRANSFORM_PROPERTIES_COUNT = 9;
   /**
    * Row indexes of each property stay 0 until initializePropertyIndexes runs, so it must run
    * before initializeProperties or updatePropertyValues uses them.
    */
   protected int m_iName;
   protected int m_iDescription;
   protected int m_iNodeType;
   protected int m_iUserWritten;
   protected int m_iDiagnostic;
   protected int m_iCheckpoint;
   protected int m_iRunAlways;
   protected int m_iControlOrder;
   protected int m_iID;

   /**
    * Construct the job transform properties model.
    * 
    * @param transform The job transform
    */
   public JobTransformPropertiesModel(ITransform transform)
   {
      m_transform = transform;
   }

   /**
    * @see AbstractPropertiesModel#getNumberOfProperties()
    */
   public int getNumberOfProperties()
   {
      return JOB_TRANSFORM_PROPERTIES_COUNT;
   }

   /**
    * @see AbstractPropertiesModel#initializeProperties()
    */
   protected void initializeProperties()
   {
      // Rows are created here with null values; updatePropertyValues fills the values in later.
      setProperty(
         m_iName,
         bundle.getString("JobTransformPropertiesModel.Name.txt"),
         null,
         getDefaultRenderer());

      setProperty(
         m_iDescription,
         bundle.getString("JobTransformPropertiesModel.Description.txt"),
         null,
         getDefaultRenderer());

      setProperty(
         m_iNodeType,
         bundle.getString("JobTransformPropertiesModel.NodeType.txt"),
         null,
         getDefaultRenderer());

      // The four flag rows use the boolean renderer because their values come from the transform's
      // boolean getters.
      setProperty(
         m_iUserWritten,
         bundle.getString("JobTransformPropertiesModel.UserWritten.txt"),
         null,
         getDefaultBooleanRenderer());

      setProperty(
         m_iDiagnostic,
         bundle.getString("JobTransformPropertiesModel.DiagnosticMode.txt"),
         null,
         getDefaultBooleanRenderer());

      setProperty(
         m_iCheckpoint,
         bundle.getString("JobTransformPropertiesModel.Checkpoint.txt"),
         null,
         getDefaultBooleanRenderer());

      setProperty(
         m_iRunAlways,
         bundle.getString("JobTransformPropertiesModel.RunAlways.txt"),
         null,
         getDefaultBooleanRenderer());

      setProperty(
         m_iControlOrder,
         bundle.getString("JobTransformPropertiesModel.ControlOrder.txt"),
         null,
         getDefaultRenderer());

      // The ID label reuses a key from RootPropertiesModel's section of the bundle.
      setProperty(
         m_iID,
         bundle.getString("RootPropertiesModel.MetadataID.txt"),
         null,
         getDefaultRenderer());
   }

   /***
    * @see AbstractPropertiesModel#initializePropertyIndexes()
    */
   protected void initializePropertyIndexes()
   {
      m_iName = 0;
      m_iDescription = 1;
      m_iNodeType = 2;
      m_iUserWritten = 3;
      m_iDiagnostic = 4;
      m_iCheckpoint = 5;
      m_iRunAlways = 6;
      m_iControlOrder = 7;
      m_iID = 8;
   }

   /**
    * @see AbstractPropertiesModel#loadPropertyValues()
    */
   public void loadPropertyValues() throws MdException, RemoteException
   {
      // values are read from the transform model in updatePropertyValues
   }

   /**
    * @see AbstractPropertiesModel#populate()
    */
   public void populate() throws MdException, RemoteException
   {
      // nothing to populate; the transform model is used directly
   }

   /**
    * @see AbstractPropertiesModel#updatePropertyValues()
    */
   public void updatePropertyValues() throws MdException, RemoteException
   {

      setPropertyValue(m_iName, m_transform.getName());
      setPropertyValue(m_iDescription, m_transform.getDescription());

      setPropertyValue(m_iNodeType, m_transform.getDisplayType());

      setPropertyValue(m_iUserWritten, m_transform.isUsingUserWrittenCode());
      setPropertyValue(m_iDiagnostic, m_transform.isCollectingDiagnostics());
      setPropertyValue(m_iCheckpoint, m_transform.isCheckpointEnabled());
      setPropertyValue(m_iRunAlways, m_transform.isRunAlways());

      // Position of this transform in its job's control-ordered list; indexOf gives -1 when the
      // transform is not in the list.
      int controlFlowIndex =
         m_transform.getJob().getControlOrderedTransformsList().indexOf(m_transform);

      if (controlFlowIndex < 0)
      {
         // A transform missing from the control order shows a blank rather than 0.
         setPropertyValue(m_iControlOrder, "");
      }
      else
      {

         // The position is shown one-based, so the first transform in the list, at index 0,
         // displays as "1".
         setPropertyValue(
            m_iControlOrder,
            String.valueOf(
               m_transform.getJob().getControlOrderedTransformsList().indexOf(m_transform) + 1));
      }

      setPropertyValue(m_iID, m_transform.getID());
   }

}
