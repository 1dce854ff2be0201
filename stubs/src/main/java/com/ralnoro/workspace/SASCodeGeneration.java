/* Stand-in for the workspace (compute) server client library: an H2 database per server (see README). */
package com.ralnoro.workspace;

/**
 * Code generation constants.
 */
public class SASCodeGeneration {

    /** Remote submit option: macro variables set remotely are returned when the submit ends. */
    public static final int SYSRPUTSYNC_YES = 1;
}
