/* Stand-in for the desktop shell's DBMS-names helper: case and special-character settings as table properties. */
package com.ralnoro.workspace;

import com.ralnoro.metadata.remote.AssociationList;
import com.ralnoro.metadata.remote.DataTable;
import com.ralnoro.metadata.remote.MdFactory;
import com.ralnoro.metadata.remote.MdObjectStore;
import com.ralnoro.metadata.remote.PhysicalTable;
import com.ralnoro.metadata.remote.Property;
import com.ralnoro.metadata.remote.Root;

import java.rmi.RemoteException;

/** Keeps a table's DBMS name settings as its Properties "Case" and "SpecChar" (role DBMSNames). */
public class DBMSNamesPropertyHandler {

    /** The table's SpecChar ("Y": names may hold special characters), or null when unset. */
    public static String getSpecCharPropertyValue( DataTable table ) {
        Property p = find( table.getProperties(), "SpecChar" );
        return p == null ? null : p.getDefaultValue();
    }

    /** Records the case and special-character settings; null ones are left out. */
    public static void createDBMSNamesPropertySet( PhysicalTable table, String sCase, String specChar ) {
        if (sCase != null)
            setProperty( table, table.getProperties(), "Case", "Case", sCase, "DBMSNames" );
        if (specChar != null)
            setProperty( table, table.getProperties(), "SpecChar", "SpecChar", specChar, "DBMSNames" );
    }

    static Property find( AssociationList properties, String propertyName ) {
        for (Object o : properties)
            if (propertyName.equals( ((Property) o).getPropertyName() ))
                return (Property) o;
        return null;
    }

    /** Sets the value and role of the owner's property, creating it in the owner's store when missing. */
    static void setProperty( Root owner, AssociationList properties, String name, String propertyName, String value, String role ) {
        Property p = find( properties, propertyName );
        if (p == null) {
            try {
                p = (Property) MdFactory.getInstance().createComplexMetadataObject( (MdObjectStore) owner.getObjectStore(), name, "Property", "" );
            } catch (RemoteException e) {
                throw new IllegalStateException( e );
            }
            p.setPropertyName( propertyName );
            properties.add( p );
        }
        p.setDefaultValue( value );
        p.setPropertyRole( role );
    }
}
