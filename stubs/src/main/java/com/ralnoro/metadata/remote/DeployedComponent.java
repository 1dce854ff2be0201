/*
 * Stand-in for the maker's library (skeleton; see README).
 */
package com.ralnoro.metadata.remote;


/**
 * Interface DeployedComponent.
 */
public interface DeployedComponent {
}
