/*
 * Stand-in for the maker's library (skeleton; see README).
 */
package com.ralnoro.etl.models.job;

import com.ralnoro.etl.models.IObject;
import com.ralnoro.etl.models.IPersistableObject;
import java.util.List;

/**
 * Interface ICopyPasteAdvanced.
 */
public interface ICopyPasteAdvanced extends IPersistableObject {

    List<CopyPasteDependentItem> getAdditionalCopyObjects();

    List<IObject> getDependentObjects();
}
