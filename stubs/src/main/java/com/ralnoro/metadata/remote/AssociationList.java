/*
 * Stand-in for the maker's library (skeleton; see README).
 */
package com.ralnoro.metadata.remote;

import java.util.Vector;

/**
 * AssociationList.
 */
public class AssociationList extends Vector {
}
