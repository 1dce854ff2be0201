package com.ralnoro.wadmin.app;

import com.ralnoro.metadata.promotion.visuals.CopyPasteUtil;
import com.ralnoro.metadata.remote.AssociationList;
import com.ralnoro.metadata.remote.CMetadata;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.MdFactory;
import com.ralnoro.metadata.remote.MdObjectStore;
import com.ralnoro.metadata.remote.Root;
import com.ralnoro.metadata.remote.Tree;
import com.ralnoro.services.ServiceException;
import com.ralnoro.workspace.MessageUtil;
import com.ralnoro.workspace.Workspace;
import com.ralnoro.workspace.metadata.WsMetadataUtil;
import com.ralnoro.workspace.models.SimpleObject;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Pastes the repository objects on the copy list into a folder: each object is copied with the
 * parts it owns (columns, indexes, keys, key associations, properties, a job's steps and the work
 * tables they write), all with new IDs; what they refer to otherwise (library, partner keys, the
 * tables a job reads and writes) is referenced by the copies, not copied.
 */
public class TransportUtil
{
    /**
     * The \1 back reference makes each match end at the closing tag of the same name, and the
     * reluctant .*? makes it stop at the first one. Group 2 is the content searched for the
     * references of owned parts.
     */
    private static final Pattern OWNED_PARTS = Pattern.compile("<(Columns|Indexes|UniqueKeys|ForeignKeys|KeyAssociations|Properties|Steps)>(.*?)</\\1>");
    private static final Pattern OBJECT_REF = Pattern.compile("ObjectRef=\"([^\"]+)\"");
    /**
     * Matched over the whole object XML, not only inside the owned-part elements.
     */
    private static final Pattern WORK_TABLE_REF = Pattern.compile("<WorkTable ObjectRef=\"([^\"]+)\"");

    /**
     * Pastes the copy list into the repository's default folder.
     */
    public static void doPaste()
    {
        // An empty category means the copies keep the category they were copied with.
        doPaste(null, "");
    }

    /**
     * Pastes the copy list into the folder.
     */
    public static void doPaste(SimpleObject folder)
    {
        doPaste(folder, "");
    }

    /**
     * Pastes the copy list into the folder (the default folder when null), filing the copies under
     * the transformation category when it is not empty. Errors are shown to the user.
     */
    public static void doPaste(SimpleObject folder, String sCategory)
    {
        MdFactory factory = Workspace.getMdFactory();
        try
        {
            MdObjectStore store = factory.createObjectStore(null, "TransportUtil.doPaste");
            try
            {
                // When the folder is not found, nothing is pasted and nothing is reported.
                Tree target = folder == null ? WsMetadataUtil.getDefaultFolder(store) : (Tree) store.getObject(folder.getID(), true);
                if (target != null)
                {
                    copyInto(factory, store, target, sCategory);
                }
            }
            finally
            {
                store.dispose();
            }
        }
        catch (MdException e)
        {
            // Only metadata errors are logged as well as shown.
            Workspace.getDefaultLogger().error("TransportUtil", e);
            MessageUtil.displayMetadataExceptionMessage(e, "Updating");
        }
        catch (ServiceException e)
        {
            MessageUtil.displayServiceExceptionMessage(e);
        }
        catch (RemoteException e)
        {
            Workspace.handleRemoteException(e);
        }
    }

    private static void copyInto(MdFactory factory, MdObjectStore store, Tree target, String sCategory) throws MdException
    {
        // Old ID to new ID. An ID is entered before its parts are collected, so an object reached
        // twice, or through a cycle, is copied once.
        Map<String, String> newIDs = new LinkedHashMap<String, String>();
        StringBuilder xml = new StringBuilder();
        List<String> copies = new ArrayList<String>();
        for (Object obj : CopyPasteUtil.getCopyList())
        {
            // Objects on the copy list that are no longer in the repository are skipped.
            CMetadata original = store.getObject(((SimpleObject) obj).getID(), true);
            if (original != null)
            {
                copies.add(collect(store, original, newIDs, xml));
            }
        }
        String sXML = xml.toString();
        for (Entry<String, String> entry : newIDs.entrySet())
        {
            // Only quoted, whole attribute values are replaced. References between copied objects
            // then point at the copies, while references to objects not copied keep their old IDs.
            sXML = sXML.replace("\"" + entry.getKey() + "\"", "\"" + entry.getValue() + "\"");
        }
        // All copies enter the store in one parse, after every reference has been rewritten.
        factory.getOMIUtil().populateStoreFromString(store, "<Paste>" + sXML + "</Paste>", 1, false);
        for (String sID : copies)
        {
            Root copy = (Root) store.getObject(sID, false);
            AssociationList trees = copy.getTrees();
            // Iterates over an array snapshot, because the list is changed inside the loop.
            // Afterwards the copy is filed only in the target folder.
            for (Object tree : trees.toArray())
            {
                trees.removeElement(tree);
            }
            trees.add(target);
            if (sCategory != null && sCategory.length() > 0)
            {
                copy.setCategory(sCategory);
            }
        }
        // One update writes every copy and part together.
        store.updateMetadataAll();
    }

    /**
     * Appends the XML of the object and of the parts it owns, giving each a new ID; returns the
     * object's new ID.
     */
    private static String collect(MdObjectStore store, CMetadata obj, Map<String, String> newIDs, StringBuilder xml)
    {
        String sID = obj.getFQID();
        if (!newIDs.containsKey(sID))
        {
            // Keeps the text up to and including the first '.', then adds "$P" and a running
            // number: "A5.B000001" becomes "A5.$P1". An ID without '.' becomes just "$P1".
            newIDs.put(sID, sID.substring(0, sID.indexOf('.') + 1) + "$P" + (newIDs.size() + 1));
            String sObjectXML = obj.createObjectXML(obj, false);
            xml.append(sObjectXML);
            Matcher parts = OWNED_PARTS.matcher(sObjectXML);
            while (parts.find())
            {
                collectAll(store, OBJECT_REF.matcher(parts.group(2)), newIDs, xml);
            }
            collectAll(store, WORK_TABLE_REF.matcher(sObjectXML), newIDs, xml);
        }
        return newIDs.get(sID);
    }

    /**
     * Collects each object the matcher finds a reference to (its group 1).
     */
    private static void collectAll(MdObjectStore store, Matcher refs, Map<String, String> newIDs, StringBuilder xml)
    {
        while (refs.find())
        {
            CMetadata part = store.getObject(refs.group(1), true);
            if (part != null)
            {
                collect(store, part, newIDs, xml);
            }
        }
    }
}
