/*
 * Stand-in for the maker's library (skeleton; see README).
 */
package com.ralnoro.workspace;


/**
 * AbstractDesigner.
 */
public class AbstractDesigner {

    public static String DEFAULT_HELP_PRODUCT;
}
