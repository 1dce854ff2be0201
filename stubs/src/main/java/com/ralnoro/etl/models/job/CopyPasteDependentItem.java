/* Stand-in for the data-integration models library: an item of a copy. */
package com.ralnoro.etl.models.job;

import com.ralnoro.etl.models.IObject;

import java.io.Serializable;

/**
 * One copied object: its ID (kept when serialized), whether the paste makes a new copy of it and
 * whether it is a node of the diagram.
 */
public class CopyPasteDependentItem implements Serializable {

    private static final long serialVersionUID = 1L;

    private transient Object m_item;
    private String m_id;
    private boolean m_makeCopy;
    private boolean m_pfdItem;

    /** An item for a model object. */
    public CopyPasteDependentItem( Object item, boolean makeCopy, boolean pfdItem ) {
        m_item = item;
        m_id = ((IObject) item).getID();
        m_makeCopy = makeCopy;
        m_pfdItem = pfdItem;
    }

    /** The model object (null once deserialized). */
    public Object getItem() {
        return m_item;
    }

    /** The object's ID when it was copied. */
    public String getId() {
        return m_id;
    }

    /** Whether the paste makes a new copy of the object. */
    public boolean isMakeCopy() {
        return m_makeCopy;
    }

    /** Whether the object is a node of the diagram. */
    public boolean isPfdItem() {
        return m_pfdItem;
    }
}
