package com.ralnoro.wadmin.visuals.properties;

import javax.swing.table.TableCellRenderer;

/**
 * AbstractPropertiesModel.
 */
public abstract class AbstractPropertiesModel {

    public AbstractPropertiesModel() {
        throw new UnsupportedOperationException( "Update table metadata, table properties, transformation properties (J11-J13)" );
    }

    protected void setProperty( int p0, String p1, Object p2, TableCellRenderer p3 ) {
        throw new UnsupportedOperationException( "Update table metadata, table properties, transformation properties (J11-J13)" );
    }

    protected TableCellRenderer getDefaultRenderer() {
        throw new UnsupportedOperationException( "Update table metadata, table properties, transformation properties (J11-J13)" );
    }

    protected TableCellRenderer getDefaultBooleanRenderer() {
        throw new UnsupportedOperationException( "Update table metadata, table properties, transformation properties (J11-J13)" );
    }

    protected void setPropertyValue( int p0, Object p1 ) {
        throw new UnsupportedOperationException( "Update table metadata, table properties, transformation properties (J11-J13)" );
    }
}
