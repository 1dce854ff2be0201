/*
 * Stand-in for the maker's library (skeleton; see README).
 */
package com.ralnoro.etl.models;

import java.util.List;

/**
 * Interface IPasteModify.
 */
public interface IPasteModify {

    List<IObject> pasteAction();
}
