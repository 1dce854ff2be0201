/* Stand-in for the desktop shell's transformation helpers. */
package com.ralnoro.workspace;

import com.ralnoro.metadata.remote.PhysicalTable;
import com.ralnoro.metadata.remote.SASLibrary;

import java.rmi.RemoteException;

/** Transformation helpers. */
public class TransformUtil {

    /** The engine of the table's library when that is a DBMS library (IsDBMSLibname 1); else null. */
    public static String getDBMSProductName( PhysicalTable table ) {
        SASLibrary library = LibraryUtil.findLibraryForTable( table.getTablePackages() );
        try {
            return library == null || library.getIsDBMSLibname() != 1 ? null : library.getEngine();
        } catch (RemoteException e) {
            throw new IllegalStateException( e );
        }
    }
}
