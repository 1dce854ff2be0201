package com.ralnoro.wadmin.viewdata2.event;

import com.ralnoro.wadmin.viewdata2.ViewDataException;
import java.beans.PropertyChangeEvent;
import java.util.List;

/**
 * Interface ViewDataModelListener.
 */
public interface ViewDataModelListener {

    void propertyChange( PropertyChangeEvent p0 );

    void fetchStarted();

    void fetchSuccessful();

    void fetchComplete();

    void fetchError( String p0, ViewDataException p1 );

    void cellUpdateFailed( Object p0, int p1, int p2, ViewDataException p3 );

    void rowUpdateFailed( int p0, List p1, ViewDataException p2 );

    void rowAppendFailed( List p0, ViewDataException p1 );

    void rowDeleteFailed( int p0, ViewDataException p1 );
}
