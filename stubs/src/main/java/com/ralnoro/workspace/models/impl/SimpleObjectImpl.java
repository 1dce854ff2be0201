/* Stand-in for the desktop shell's selection item: a light reference to a repository object. */
package com.ralnoro.workspace.models.impl;

import com.ralnoro.workspace.models.SimpleObject;

/**
 * A SimpleObject holding the values it was created with.
 */
public class SimpleObjectImpl implements SimpleObject {

    private final String m_sName;
    private final String m_sID;
    private final String m_sMetadataType;
    private final String m_sPublicType;

    /** Creates the reference from the object's name, ID, metadata type and public type. */
    public SimpleObjectImpl( String sName, String sID, String sMetadataType, String sPublicType ) {
        m_sName = sName;
        m_sID = sID;
        m_sMetadataType = sMetadataType;
        m_sPublicType = sPublicType;
    }

    public String getID() {
        return m_sID;
    }

    public String getMetadataType() {
        return m_sMetadataType;
    }

    public String getPublicType() {
        return m_sPublicType;
    }

    /** Returns the name, as views show it. */
    public String toString() {
        return m_sName;
    }
}
