/* Stand-in for the data-integration models library: an object that adds objects when pasted. */
package com.ralnoro.etl.models;

import java.util.List;

/**
 * An object that brings further objects along when it is pasted.
 */
public interface IPasteModify {

    /** The objects the paste of this object must also place. */
    List<IObject> pasteAction();
}
