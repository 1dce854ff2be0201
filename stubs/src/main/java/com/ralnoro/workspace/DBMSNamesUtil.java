/* Stand-in for the desktop shell's DBMS-names helper: whether a table's name is quoted. */
package com.ralnoro.workspace;

import com.ralnoro.metadata.remote.DataTable;
import com.ralnoro.metadata.remote.Property;

/** DBMS name helpers. */
public class DBMSNamesUtil {

    /** True when the table's Case or SpecChar property (see DBMSNamesPropertyHandler) is "Y". */
    public static boolean isTableQuoted( DataTable table ) {
        Property p = DBMSNamesPropertyHandler.find( table.getProperties(), "Case" );
        return p != null && "Y".equals( p.getDefaultValue() ) || "Y".equals( DBMSNamesPropertyHandler.getSpecCharPropertyValue( table ) );
    }
}
