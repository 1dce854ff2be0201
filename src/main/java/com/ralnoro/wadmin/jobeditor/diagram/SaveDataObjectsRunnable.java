package com.ralnoro.wadmin.jobeditor.diagram;

import com.ralnoro.etl.models.IObject;
import com.ralnoro.etl.models.IPersistableObject;
import com.ralnoro.etl.models.impl.OMRAdapter;
import com.ralnoro.etl.models.job.impl.DesignTimeJobModel;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.workspace.MessageUtil;
import com.ralnoro.workspace.Workspace;

import java.rmi.RemoteException;

/**
 * Saves the data objects of a job's model that were added or changed since they were last saved.
 * A failure is logged and shown; the objects not yet saved stay changed.
 */
public class SaveDataObjectsRunnable implements Runnable
{
	private final DesignTimeJobModel m_model;

	/**
	 * Creates the work saving the model's changed data objects.
	 */
	public SaveDataObjectsRunnable(DesignTimeJobModel model)
	{
		m_model = model;
	}

	/**
	 * Writes the changed data objects through one adapter and saves it to the repository.
	 */
	public void run()
	{
		// One adapter gathers every object, so a single save call writes them all.
		OMRAdapter omr = new OMRAdapter(m_model, Workspace.getMdFactory(), "SaveDataObjectsRunnable");
		try
		{
			for (IObject obj : m_model.getChangedDataObjects())
			{
				((IPersistableObject) obj).saveToOMR(omr);
			}
			// Runs only when every object was written. An exception in the loop skips it.
			omr.save();
		}
		catch (MdException e)
		{
			Workspace.getDefaultLogger().error("SaveDataObjectsRunnable", e);
			MessageUtil.displayMetadataExceptionMessage(e, "Saving");
		}
		catch (RemoteException e)
		{
			Workspace.getDefaultLogger().error("SaveDataObjectsRunnable", e);
			Workspace.handleRemoteException(e);
		}
		finally
		{
			// Runs on failure too, including exceptions other than the two caught, which still
			// propagate after the dispose.
			omr.dispose();
		}
	}
}
