/*
 * Stand-in for the maker's library (skeleton; see README).
 */
package com.ralnoro.workspace;


/**
 * SASCodeGeneration.
 */
public class SASCodeGeneration {

    public static int SYSRPUTSYNC_YES;
}
