/*
 * Stand-in for the maker's library (skeleton; see README).
 */
package com.ralnoro.etl.models.other;


/**
 * Interface IServer.
 */
public interface IServer {

    String getID();
}
