/* Stand-in for the desktop shell's options helper: options of an index kept as its properties. */
package com.ralnoro.workspace;

import com.ralnoro.metadata.remote.Index;

/** Records options of an index as its Properties. */
public class OptionsPropertyHandler {

    private final Index m_index;

    /** Works on the index's properties. */
    public OptionsPropertyHandler( Index index ) {
        m_index = index;
    }

    /** Options are always kept as plain properties of the index; the choice changes nothing here. */
    public void setUseSetProperties( boolean b ) {
    }

    /**
     * Sets the option: a Property named name with PropertyName propertyName, DefaultValue value
     * and PropertyRole role; the remaining arguments (types, order, flags) are not kept.
     */
    public void setSpecificProperty( String name, String propertyName, String value, String role, Object p4, int p5, Object p6, int p7, boolean p8 ) {
        DBMSNamesPropertyHandler.setProperty( m_index, m_index.getProperties(), name, propertyName, value, role );
    }
}
