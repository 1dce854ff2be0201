package com.ralnoro.wadmin.app;

import com.ralnoro.etl.models.data.ITable;
import com.ralnoro.metadata.logical.LogicalObjectInterface;
import com.ralnoro.metadata.logical.LogicalTypeException;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.MdObjectStore;
import com.ralnoro.metadata.remote.Root;
import com.ralnoro.workspace.models.SimpleObject;
import java.rmi.RemoteException;

/**
 * ObjectConverter.
 */
public class ObjectConverter {

    public static ObjectConverter getInstance() {
        throw new UnsupportedOperationException( "Stored process upgrade and make-compatible actions (J9-J10)" );
    }

    public Root convertToJOMAObject( MdObjectStore p0, SimpleObject p1 ) {
        throw new UnsupportedOperationException( "Stored process upgrade and make-compatible actions (J9-J10)" );
    }

    public Root convertToJOMAObject( MdObjectStore p0, ITable p1 ) {
        throw new UnsupportedOperationException( "Stored process upgrade and make-compatible actions (J9-J10)" );
    }

    public Root[] convertToJOMAObjects( MdObjectStore p0, SimpleObject[] p1 ) throws MdException {
        throw new UnsupportedOperationException( "Stored process upgrade and make-compatible actions (J9-J10)" );
    }

    public LogicalObjectInterface convertToLogicalObject( SimpleObject p0 ) throws LogicalTypeException, RemoteException, MdException {
        throw new UnsupportedOperationException( "Stored process upgrade and make-compatible actions (J9-J10)" );
    }
}
