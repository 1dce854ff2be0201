package com.ralnoro.wadmin.viewdata2;

import com.ralnoro.metadata.remote.MdException;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;

/**
 * Makes the header of a column of a view data model from the column's name, label and metadata
 * name, each shown as its flag says; changing a flag tells the model's listeners
 * ({@link ViewDataModel#PROPERTY_COLUMN_DISPLAY_LABEL}).
 */
public class ColumnDisplayLabelHelper {

    private ViewDataModel m_model;

    /**
     * By default only the column name is shown.
     */
    private boolean m_showColumnName = true;

    private boolean m_showLabel = false;

    private boolean m_showMetadataName = false;

    /** Creates the helper of the model; it shows the column names. */
    public ColumnDisplayLabelHelper( ViewDataModel model ) {
        m_model = model;
    }

    /**
     * Returns the header of the true column: the shown parts that are not empty, each once, joined
     * by " - "; the column name when none is left.
     */
    public String getColumnDisplayName( int column ) throws MdException, RemoteException {
        // Parts always come in the order name, label, metadata name, whatever order the flags were
        // set in.
        List parts = new ArrayList();
        String name = m_model.getTrueColumnName( column );
        add( parts, m_showColumnName, name );
        add( parts, m_showLabel, m_model.getTrueColumnDescription( column ) );
        add( parts, m_showMetadataName, m_model.getTrueColumnObjectName( column ) );
        // For example, with name AGE, label Age and metadata name AGE all shown, the header is
        // "AGE - Age". With every flag off, it is "AGE".
        return parts.isEmpty() ? name : String.join( " - ", parts );
    }

    private static void add( List parts, boolean show, String part ) {
        // Duplicates are found by exact string equality, so parts that differ only in case are
        // both kept.
        if ( show && part != null && part.length() > 0 && !parts.contains( part ) ) {
            parts.add( part );
        }
    }

    /** Sets whether the column name is shown. */
    public void setShowColumnName( boolean show ) {
        boolean old = m_showColumnName;
        m_showColumnName = show;
        // Fires only when the flag actually changes.
        fireChanged( old, show );
    }

    /** Sets whether the column label is shown. */
    public void setShowLabel( boolean show ) {
        boolean old = m_showLabel;
        m_showLabel = show;
        fireChanged( old, show );
    }

    /** Sets whether the metadata name is shown. */
    public void setShowMetadataName( boolean show ) {
        boolean old = m_showMetadataName;
        m_showMetadataName = show;
        fireChanged( old, show );
    }

    /** Returns whether the column name is shown. */
    public boolean getShowColumnName() {
        return m_showColumnName;
    }

    /** Returns whether the column label is shown. */
    public boolean getShowLabel() {
        return m_showLabel;
    }

    /** Returns whether the metadata name is shown. */
    public boolean getShowMetadataName() {
        return m_showMetadataName;
    }

    private void fireChanged( boolean old, boolean show ) {
        if ( old != show ) {
            // The event carries only the old and new flag values, not which flag changed.
            m_model.firePropertyChanged( ViewDataModel.PROPERTY_COLUMN_DISPLAY_LABEL, Boolean.valueOf( old ), Boolean.valueOf( show ) );
        }
    }
}
