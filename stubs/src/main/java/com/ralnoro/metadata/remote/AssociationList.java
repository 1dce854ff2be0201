/* Stand-in for the metadata client library: a live association of a metadata object. */
package com.ralnoro.metadata.remote;

import java.util.Vector;

/**
 * The objects at the other end of one association. add/addElement/remove mark the owner changed
 * and keep the inverse association of the other object in step (see MdObject).
 */
public class AssociationList extends Vector {
    private static final long serialVersionUID = 1L;

    private final transient MdObject m_owner;
    private final String m_name;

    AssociationList( MdObject owner, String name ) {
        m_owner = owner;
        m_name = name;
    }

    /** Adds the object unless present, and links the inverse end. */
    public synchronized boolean add( Object o ) {
        if (!contains( o )) {
            super.add( o );
            m_owner.linked( m_name, o, true );
        }
        return true;
    }

    /** Same as add. */
    public synchronized void addElement( Object o ) {
        add( o );
    }

    /** Removes the object and unlinks the inverse end. */
    public synchronized boolean removeElement( Object o ) {
        boolean bRemoved = super.removeElement( o );
        if (bRemoved)
            m_owner.linked( m_name, o, false );
        return bRemoved;
    }

    /** Adds or removes without touching the other end. */
    synchronized void raw( Object o, boolean bAdd ) {
        if (!bAdd)
            super.removeElement( o );
        else if (!contains( o ))
            super.add( o );
    }
}
