/*
 * Stand-in for the maker's library (skeleton; see README).
 */
package com.ralnoro.workspace;


/**
 * Interface WsActionContextInterface.
 */
public interface WsActionContextInterface {

    Object[] getSelectedObjects();

    String getType();
}
