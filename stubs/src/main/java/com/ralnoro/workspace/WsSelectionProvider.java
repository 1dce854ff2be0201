/*
 * Stand-in for the maker's library (skeleton; see README).
 */
package com.ralnoro.workspace;


/**
 * Interface WsSelectionProvider.
 */
public interface WsSelectionProvider {

    Object[] getSelectedObjects();
}
