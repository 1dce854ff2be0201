/* Stand-in for the data-integration models library: an object with extra copy-and-paste items. */
package com.ralnoro.etl.models.job;

import com.ralnoro.etl.models.IObject;
import com.ralnoro.etl.models.IPersistableObject;

import java.util.List;

/**
 * A copied object that brings further items along and names objects the paste must not recreate.
 */
public interface ICopyPasteAdvanced extends IPersistableObject {

    /** Further items to copy with the object, or null. */
    List<CopyPasteDependentItem> getAdditionalCopyObjects();

    /** Objects depending on this one that the paste skips, or null. */
    List<IObject> getDependentObjects();
}
