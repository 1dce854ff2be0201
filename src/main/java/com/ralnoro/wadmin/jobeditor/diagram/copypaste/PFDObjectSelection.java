/*
 * Copies diagram objects to the system clipboard and pastes them back into a job. copyObjects
 * saves the selected objects and their dependents into a metadata copy store, records them with
 * their points in a new PFDCopyPasteSerializer, and puts that serializer on the clipboard.
 * pasteObjects rebuilds stores from the serializer's XML, reuses or recreates top-level objects,
 * gives every other object a new ID, creates the model objects and reports them through a
 * PasteItemsContainer. Both methods use the copySerial field, so pasteObjects works on the last
 * copy made or on the serializer passed to the constructor; getCopyPasteBuffer only reads the
 * clipboard.
 */
package com.ralnoro.wadmin.jobeditor.diagram.copypaste;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.IOMRPersistable;
import com.ralnoro.etl.models.IObject;
import com.ralnoro.etl.models.IPasteModify;
import com.ralnoro.etl.models.IPersistableObject;
import com.ralnoro.etl.models.data.IDataObject;
import com.ralnoro.etl.models.data.IWorkTable;
import com.ralnoro.etl.models.impl.CopyPasteAdapter;
import com.ralnoro.etl.models.impl.OMRAdapter;
import com.ralnoro.etl.models.job.CopyPasteDependentItem;
import com.ralnoro.etl.models.job.ICopyPasteAdvanced;
import com.ralnoro.etl.models.job.IDataTransform;
import com.ralnoro.etl.models.job.IJob;
import com.ralnoro.etl.models.job.ITransform;
import com.ralnoro.metadata.remote.CMetadata;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.MdFactory;
import com.ralnoro.metadata.remote.MdObjectStore;
import com.ralnoro.metadata.remote.PrimaryType;
import com.ralnoro.metadata.remote.Root;
import com.ralnoro.metadata.remote.WorkTable;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.ServerInterface;
import com.ralnoro.services.information.metadata.MetadataInterface;
import com.ralnoro.services.information.publicobject.TypeDescriptorInterface;
import com.ralnoro.wadmin.jobeditor.diagram.DiagramModel;
import com.ralnoro.wadmin.jobeditor.diagram.adapters.DiagramNodeAdapterFactory;
import com.ralnoro.wadmin.jobeditor.diagram.adapters.IDiagramNodeAdapter;
import com.ralnoro.wadmin.jobeditor.diagram.shapes.IDiagramStickyNote;
import com.ralnoro.workspace.Workspace;

import java.awt.Point;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import javax.xml.parsers.ParserConfigurationException;

import org.apache.commons.io.output.ByteArrayOutputStream;
import org.xml.sax.SAXException;

public class PFDObjectSelection implements ClipboardOwner
{
	private PFDCopyPasteSerializer copySerial;

	public PFDObjectSelection(PFDCopyPasteSerializer cpSerial)
	{
		copySerial = cpSerial;
	}

	/**
	 * Asks the server for the object by a key built from its FQID and type. Null and new objects
	 * count as absent, a ServiceException also counts as absent, and a RemoteException propagates.
	 */
	private boolean doesObjectExist(ServerInterface child, CMetadata obj) throws RemoteException
	{
		if (obj == null || obj.isNewObject())
		{
			return false;
		}
		String key = obj.getFQID() + "/" + obj.getCMetadataType();
		try
		{
			return child.fetch(key, false) != null;
		}
		catch (ServiceException e)
		{
			// the server could not supply the object, treat it as missing
		}
		return false;
	}

	/**
	 * Top level here means not embedded. A PrimaryType with a non-empty public type is decided
	 * from that type alone, with no server call. Any other object must exist on the server, and
	 * its type descriptor name must not start with "Embedded:".
	 */
	private boolean isTopLevelType(ServerInterface child, CMetadata obj) throws RemoteException, ServiceException
	{
		if (obj.isNewObject())
		{
			return false;
		}
		String key = obj.getFQID() + "/" + obj.getCMetadataType();
		if (obj instanceof PrimaryType && ((PrimaryType) obj).getPublicType().length() > 0)
			return !((PrimaryType) obj).getPublicType().startsWith("Embedded:");
		if (!doesObjectExist(child, obj))
		{
			return false;
		}
		// fetch the metadata object type if we don't have it
		MetadataInterface metaObject = child.fetch(key, false);
		if (metaObject != null)
		{
			// check the type descriptor to see if it is embedded
			TypeDescriptorInterface desc = metaObject.getTypeDescriptor();
			if (desc != null && !desc.getTypeName().startsWith("Embedded:"))
				return true;
		}

		return false;
	}

	public void copyObjects(IModel model, MdFactory factory, CopyContainer copyContainer) throws RemoteException, MdException, IOException
	{
		// An empty container leaves the previous serializer, and so the earlier copy, in place.
		if (copyContainer.isEmpty())
		{
			return;
		}

		// Each copy starts from a new serializer, so nothing from an earlier copy carries over.
		copySerial = new PFDCopyPasteSerializer();

		CopyPasteAdapter omr = new CopyPasteAdapter(model, factory, "CopyUtil.ObjectCopyStore");
		boolean isCopy = model.isCopyPaste();
		// Copy-paste mode stays on while objects are saved; the finally block restores it and
		// disposes the adapter.
		model.setIsCopyPaste(true);
		MdObjectStore store = omr.getOMRStore();
		try
		{
			HashMap<CopyPasteDependentItem, Point> objs = new HashMap<CopyPasteDependentItem, Point>();
			for (Entry<IPersistableObject, Point> entry : copyContainer.getCopyObjects().entrySet())
			{
				entry.getKey().saveToOMR(omr);
				objs.put(new CopyPasteDependentItem(entry.getKey(), entry.getKey() instanceof ITransform, true), entry.getValue());
				if (entry.getKey() instanceof IDataTransform)
				{
					IDataTransform dt = (IDataTransform) entry.getKey();
					// Targets and sources of a data transform are recorded without a point; the
					// flag passed for targets is set only for work tables.
					for (IDataObject dao : dt.getDataTargets())
					{
						objs.put(new CopyPasteDependentItem(dao, (dao instanceof IWorkTable), false), null);
					}
					for (IDataObject dao : dt.getDataSources())
					{
						objs.put(new CopyPasteDependentItem(dao, false, false), null);
					}
				}
				if (entry.getKey() instanceof ICopyPasteAdvanced)
				{
					ICopyPasteAdvanced cpa = (ICopyPasteAdvanced) entry.getKey();
					// Extra items an object supplies are recorded without a point and, when
					// persistable, saved into the same copy store.
					List<CopyPasteDependentItem> additionalItems = cpa.getAdditionalCopyObjects();
					if (additionalItems != null)
					{
						for (CopyPasteDependentItem item : additionalItems)
						{
							objs.put(item, null);
							if (item.getItem() instanceof IPersistableObject)
							{
								((IPersistableObject) item.getItem()).saveToOMR(omr);
							}
						}
					}

					List<IObject> dependents = cpa.getDependentObjects();
					if (dependents != null)
					{
						for (IObject dependent : dependents)
						{
							// IDs of dependents are marked as ignored, so on paste their
							// transformation steps are not queued for re-creation.
							copySerial.addIgnoreObject(dependent.getID());
						}
					}
				}
			}
			copySerial.setCopiedObjects(objs);
			HashMap<IDiagramStickyNote, Point> notes = new HashMap<IDiagramStickyNote, Point>();
			for (Entry<IDiagramStickyNote, Point> entry : copyContainer.getAdditionalCopyObjects().entrySet())
			{
				notes.put(entry.getKey(), entry.getValue());
			}
			copySerial.setAdditionalObjects(notes);
			omr.save();

			// For stored objects that already exist, an empty public type is filled in from the
			// server, so isTopLevelType can decide them on paste from the public type without a
			// server lookup.
			Map<String, CMetadata> objectMap = store.getDetailObjectMap();
			synchronized (objectMap)
			{
				Object[] keys = objectMap.keySet().toArray();
				for (int i = 0; i < keys.length; i++)
				{
					String objectID = (String) keys[i];
					CMetadata inObject = store.getObject(objectID, true);
					if (!inObject.isNewObject())
					{
						if (inObject instanceof PrimaryType)
						{
							if (((PrimaryType) inObject).getPublicType().length() == 0)
							{
								((PrimaryType) inObject).setPublicType(factory.getOMIUtil().getMetadataSimple(inObject.getCMetadataType(), objectID, "PublicType"));
							}
						}
					}
				}
			}

			// The store's XML is wrapped in a CopyStore element; paste rebuilds both of its stores
			// from this text.
			copySerial.setMetadataXML("<CopyStore>" + store.createXMLforStore() + "</CopyStore>");

			// The serialized bytes are only written to the debug log; the clipboard receives the
			// serializer object itself, wrapped in PFDCopyPaste.
			ByteArrayOutputStream copyBytes = new ByteArrayOutputStream();
			ObjectOutputStream out = new ObjectOutputStream(copyBytes);
			out.writeObject(copySerial);
			out.close();
			Workspace.getDefaultLogger().debug(new String(copyBytes.toByteArray()));

			Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
			clipboard.setContents(new PFDCopyPaste(copySerial), null);
		}
		finally
		{
			model.setIsCopyPaste(isCopy);
			omr.dispose();
		}
	}

	public void lostOwnership(Clipboard clipboard, Transferable contents)
	{
	}

	public PFDCopyPaste getCopyPasteBuffer() throws IOException, UnsupportedFlavorException, ClassNotFoundException
	{
		Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
		Transferable contents = clipboard.getContents(null);
		// Returns null when the clipboard is empty or holds data in another flavour.
		if ((contents != null) && contents.isDataFlavorSupported(PFDCopyPaste.PFDFlavor))
		{
			return (PFDCopyPaste) contents.getTransferData(PFDCopyPaste.PFDFlavor);
		}
		return null;
	}

	@SuppressWarnings("unchecked")
	public PasteItemsContainer pasteObjects(DiagramModel diagram, IModel model, MdFactory factory, IJob job, boolean isVerticalOrientation)
		throws RemoteException, MdException, IOException, UnsupportedFlavorException, ServiceException, ClassNotFoundException,
		ParserConfigurationException, SAXException
	{
		// Both stores are filled from the same XML: load holds what gets pasted, while
		// topLevelStore is where top-level objects are marked deleted so that step 2 can tell them
		// apart.
		OMRAdapter topLevelStore = new CopyPasteAdapter(model, factory, "CopyUtil.DeletePasteStore");
		CopyPasteAdapter load = new CopyPasteAdapter(model, factory, "CopyUtil.ObjectPasteStore");
		boolean isCopyPaste = model.isCopyPaste();
		model.setIsCopyPaste(true);

		ServerInterface child = null;
		try
		{
			// Every existence and type check goes through this child context, and the outer
			// finally destroys it, including on the early null return just below.
			child = Workspace.getWorkspace().getUserContext().getAuthServer().newChild(true);
			if (copySerial == null)
				return null;

			MdObjectStore store = load.getOMRStore();
			factory.getOMIUtil().populateStoreFromString(store, copySerial.getMetadataXML(), 1, false);
			// 1. -- Search the store for top level objects that are not being copied;
			// load existing ones from the server, create the others, and delete them from the top level store
			factory.getOMIUtil().populateStoreFromString(topLevelStore.getOMRStore(), copySerial.getMetadataXML(), 1, false);
			List<Root> transforms = new ArrayList<Root>();
			List<IOMRPersistable> deletes = new ArrayList<IOMRPersistable>();
			boolean goToServer = store.isGoToServerForMetadata();
			// Server lookups for metadata are enabled only for step 1 and restored in the finally
			// block.
			store.setGoToServerForMetadata(true);
			try
			{
				// Iterates a copy of the detail map taken at this point rather than the live map.
				Map<String, CMetadata> tempMap = new HashMap<String, CMetadata>(store.getDetailObjectMap());
				@SuppressWarnings("rawtypes")
				Iterator iterator = tempMap.entrySet().iterator();
				while (iterator.hasNext())
				{
					Map.Entry<String, CMetadata> entry = (Entry<String, CMetadata>) iterator.next();
					CMetadata metaObject = entry.getValue();
					CopyPasteDependentItem item = copySerial.getObjectCopied(metaObject.getFQID());
					if (isTopLevelType(child, metaObject))
					{
						// Top-level objects that are not among the copied items, or are copied
						// with isMakeCopy, are skipped. Each of the others is acquired from the
						// server when it has it, or else created from the stored metadata, and is
						// then deleted from topLevelStore.
						if (item == null || item.isMakeCopy())
						{
							continue;
						}
						else if (doesObjectExist(child, metaObject))
						{
							store.refreshObjectFromServer(metaObject, true, true);
							deletes.add(load.acquireObjectUsingTemplate((Root) metaObject));
						}
						else
						{
							deletes.add(load.createObjectFromOMRObject((Root) metaObject));
						}
					}
				}
			}
			finally
			{
				store.setGoToServerForMetadata(goToServer);
			}
			for (IOMRPersistable delete : deletes)
			{
				delete.deleteFromOMR(topLevelStore);
			}

			// 2. -- Give the remaining objects new IDs and associate old -> new;
			// collect the objects deleted from the top level store
			List<String> deleted = new ArrayList<String>();
			Map<String, String> transIdMap = new HashMap<String, String>();
			Map<String, CMetadata> objectMap = new HashMap<String, CMetadata>(store.getDetailObjectMap());

			for (Entry<String, CMetadata> entry : objectMap.entrySet())
			{
				CMetadata metaObject = entry.getValue();
				String oldId = metaObject.getFQID();
				// Top-level and deleted objects keep their IDs; only the deleted ones are listed,
				// so that step 3 leaves them out of the XML.
				if (isTopLevelType(child, metaObject) || topLevelStore.getOMRStore().isDeletedObject(entry.getKey()))
				{
					if (topLevelStore.getOMRStore().isDeletedObject(entry.getKey()))
						deleted.add(entry.getKey());
					continue;
				}
				else
				{
					// get a new ID for the object, rebind the ID and throw it in a list to recreate later on after all
					// objects
					// have been created
					String newId = model.createIDForNewObject(job.getID());
					metaObject.setFQID(newId);
					CopyPasteDependentItem item = copySerial.getObjectCopied(oldId);
					// Only transformation steps that are recorded among the copied items and not
					// marked ignored are queued for re-creation.
					if ("TransformationStep".equals(metaObject.getCMetadataType()) && item != null && !copySerial.isIgnoreObject(oldId))
					{
						transforms.add((Root) metaObject);
					}
					// Example: an object copied with ID A1 that receives B7 gets the entry A1 to
					// B7, and later lookups of copied IDs are translated through this map.
					transIdMap.put(oldId, newId);
				}
			}

			// 3. -- Drop stored objects the server no longer has and write the rest, except the deleted ones, as XML
			String modifiedXML = createXMLforStore(child, factory, store, true, deleted);
			// Prepare the store for information for PasteModify..
			modifiedXML = "<PasteObjects>" + modifiedXML + "</PasteObjects>";
			Workspace.getDefaultLogger().debug(modifiedXML);
			// The rewritten XML, carrying the new IDs, is loaded into the load store, so the
			// lookups below find objects under their new IDs.
			factory.getOMIUtil().populateStoreFromString(load.getOMRStore(), modifiedXML, 1, false);
			PasteItemsContainer listener = new PasteItemsContainer(job);

			// The listener collects what the model reports while objects are created; the finally
			// block removes it.
			model.addModelListener(listener);
			boolean ignoreEvents = diagram.getIgnoreEvents();
			diagram.setIgnoreEvents(true);
			try
			{
				// Must be set before getCopiedObjects and getAdditionalObjects, because their
				// sorting reads it.
				copySerial.setIsOrientationVertical(isVerticalOrientation);
				for (Entry<CopyPasteDependentItem, Point> entry : copySerial.getCopiedObjects().entrySet())
				{
					String id = entry.getKey().getId();
					if (transIdMap.containsKey(id))
						id = transIdMap.get(id);
					IObject obj = model.getObject(id);
					Root metaObj = (Root) load.getOMRStore().getObject(id);
					// Objects missing from the model are created from their metadata, except work
					// tables, which stay null unless the model already holds them and so are
					// skipped below.
					if (obj == null && !(load.getOMRStore().getObject(id) instanceof WorkTable))
					{
						obj = model.getObjectFactory().createObjectFromOMRObject(metaObj);
					}
					if (obj instanceof IDataObject)
					{
						// A data object is added only when it is a PFD item whose ID contains '$'
						// or which exists on the server; its point is looked up by the ID used
						// here.
						if (entry.getKey().isPfdItem() && (id.indexOf('$') >= 0 || doesObjectExist(child, metaObj)))
						{
							listener.addPasteObject(obj, copySerial.getObjectLocation(id));
						}
					}
				}

				for (Entry<IDiagramStickyNote, Point> entry : copySerial.getAdditionalObjects().entrySet())
				{
					listener.addNote(entry.getKey(), entry.getValue());
				}

				for (Root transform : transforms)
				{
					// Transforms are looked up by their new FQID; one not yet in the model is
					// created from the store, then added to the job and loaded from the load
					// store.
					ITransform t = (ITransform) job.getModel().getObject(transform.getFQID());
					if (t == null)
					{
						t = (ITransform) load.createObjectFromOMRObject(transform);
					}
					job.getTransformsList().add(t);
					t.loadFromOMR(load);
				}
				Map<String, Point> pts = new HashMap<String, Point>();
				// The serializer keys points by old ID, so each reassigned object's original point
				// is handed to the listener under its new ID.
				for (Entry<String, String> entry : transIdMap.entrySet())
				{
					Point origLocation = copySerial.getObjectLocation(entry.getKey());
					if (origLocation != null)
					{
						pts.put(entry.getValue(), origLocation);
					}
				}
				listener.updateModelPoints(pts);

				// detect any new items added as a result of loading from the server, and create a new set of
				// PasteModify Objects
				for (IPasteModify obj : listener.getPasteModifiedDependent())
				{
					// Paste-modify objects may return further objects; each one that has a diagram
					// adapter and is not yet in the listener is added without a point.
					List<IObject> lst = obj.pasteAction();
					if (lst != null && !lst.isEmpty())
					{
						for (IObject o : lst)
						{
							IDiagramNodeAdapter ad = DiagramNodeAdapterFactory.getInstance().createAdapter(o);
							if (ad != null)
							{
								if (!listener.hasItem(o))
								{
									listener.addPasteObject(o, null);
								}
							}
						}
					}
				}

				// Events are turned back on before the completion event fires, so the diagram does
				// not ignore it; the finally block repeats this for the failure path.
				diagram.setIgnoreEvents(ignoreEvents);
				listener.fireModelEventForPasteComplete();
			}
			finally
			{
				diagram.setIgnoreEvents(ignoreEvents);
				model.removeModelListener(listener);
			}
			return listener;
		}
		finally
		{
			if (child != null)
			{
				child.destroy();
			}
			// Copy-paste mode is restored and both adapters are disposed on every path, exceptions
			// included.
			model.setIsCopyPaste(isCopyPaste);
			load.dispose();
			topLevelStore.dispose();
		}
	}

	/**
	 * Creates an XML structure from the objects in the store, dropping the ones the server does not have and
	 * skipping the ignored IDs
	 */
	private String createXMLforStore(ServerInterface server, MdFactory factory, MdObjectStore store, boolean beautifyOutput, List<String> ignore)
		throws RemoteException
	{
		// The first pass removes stored objects that exist but that the server no longer has. The
		// key set is read again for the second pass, so removed objects are not written.
		StringBuffer outXML = new StringBuffer();
		Map<String, CMetadata> objectMap = store.getDetailObjectMap();
		synchronized (objectMap)
		{
			Object[] keys = objectMap.keySet().toArray();
			for (int i = 0; i < keys.length; i++)
			{
				String objectID = (String) keys[i];
				CMetadata inObject = store.getObject(objectID, true);
				if (!inObject.isNewObject())
				{
					if (!doesObjectExist(server, inObject))
					{
						store.deleteObjectFromStore(objectID);
					}
				}
			}

			keys = objectMap.keySet().toArray();
			for (int i = 0; i < keys.length; i++)
			{
				String objectID = (String) keys[i];
				// Example: with keys A, B and C and ignore holding B, the XML of A and C is
				// appended in key-set order.
				if (!ignore.contains(objectID))
				{
					CMetadata inObject = store.getObject(objectID, true);
					outXML.append(inObject.createObjectXML(inObject, beautifyOutput));
				}
			}
		}
		// Beautified output is formatted as a whole after all objects have been appended.
		if (beautifyOutput)
		{
			return factory.getOMIUtil().formatXML(outXML.toString());
		}
		else
		{
			return outXML.toString();
		}
	}
}
