package com.ralnoro.wadmin.viewdata2.event;

import com.ralnoro.wadmin.viewdata2.ViewDataException;

import java.beans.PropertyChangeListener;
import java.util.List;

/**
 * Listens to a view data model: its property changes (row counts, formats, column labels), the
 * course of a data fetch and the edits that failed.
 */
public interface ViewDataModelListener extends PropertyChangeListener {

    /** A fetch of the data has started. */
    void fetchStarted();

    /** The fetch has succeeded. */
    void fetchSuccessful();

    /** The fetch has ended, with or without success. */
    void fetchComplete();

    /** The fetch failed with the message and the error. */
    void fetchError( String message, ViewDataException e );

    /** Changing the value of a cell failed. */
    void cellUpdateFailed( Object value, int row, int column, ViewDataException e );

    /** Changing the values of a row failed. */
    void rowUpdateFailed( int row, List values, ViewDataException e );

    /** Appending a row failed. */
    void rowAppendFailed( List values, ViewDataException e );

    /** Deleting a row failed. */
    void rowDeleteFailed( int row, ViewDataException e );
}
