package com.ralnoro.wadmin.app;

import com.ralnoro.etl.models.data.ITable;
import com.ralnoro.metadata.logical.Factory;
import com.ralnoro.metadata.logical.LogicalObjectInterface;
import com.ralnoro.metadata.logical.LogicalTypeException;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.MdObjectStore;
import com.ralnoro.metadata.remote.Root;
import com.ralnoro.workspace.Workspace;
import com.ralnoro.workspace.models.SimpleObject;

import java.rmi.RemoteException;

/**
 * Turns the objects the shell and the job models hold into the repository objects behind them.
 */
public class ObjectConverter
{
    private static ObjectConverter s_instance = new ObjectConverter();

    /** Returns the converter. */
    public static ObjectConverter getInstance()
    {
        return s_instance;
    }

    /** Returns the repository object the selected object names, read into the store, or null. */
    public Root convertToJOMAObject(MdObjectStore store, SimpleObject object)
    {
        // Casting to Root throws ClassCastException when the ID names an object of another kind.
        return (Root) store.getObject(object.getID(), true);
    }

    /** Returns the repository object behind the model table, read into the store; null for a new table. */
    public Root convertToJOMAObject(MdObjectStore store, ITable table)
    {
        String id = table.getID();
        // An ID holding '$' (as the "$P" IDs TransportUtil gives copies do) is taken as not yet
        // stored, so no lookup is made.
        return id == null || id.indexOf('$') >= 0 ? null : (Root) store.getObject(id, true);
    }

    /** Returns the repository objects the selected objects name; fails when one is not there. */
    public Root[] convertToJOMAObjects(MdObjectStore store, SimpleObject[] objects) throws MdException
    {
        Root[] roots = new Root[objects.length];
        for (int i = 0; i < objects.length; i++)
        {
            // Stops at the first missing object, so the caller never gets a partly filled array.
            roots[i] = convertToJOMAObject(store, objects[i]);
            if (roots[i] == null)
            {
                throw notFound(objects[i]);
            }
        }
        return roots;
    }

    /**
     * Returns the repository object the selected object names as its logical type; fails when the
     * object is not there or has no logical type.
     */
    public LogicalObjectInterface convertToLogicalObject(SimpleObject object) throws LogicalTypeException, RemoteException, MdException
    {
        // A store of its own, disposed in the finally block whether the lookup succeeds or throws.
        MdObjectStore store = Workspace.getMdFactory().createObjectStore(null, "ObjectConverter");
        try
        {
            Root root = convertToJOMAObject(store, object);
            if (root == null)
            {
                throw notFound(object);
            }
            return Factory.getInstance().getLogicalObject(root);
        }
        finally
        {
            store.dispose();
        }
    }

    private static MdException notFound(SimpleObject object)
    {
        return new MdException("Object " + object.getID() + " was not found in the repository.");
    }
}
