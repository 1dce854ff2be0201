/* Stand-in for the desktop shell's code-submission settings. */
package com.ralnoro.workspace.visuals;

/**
 * How code is submitted to the workspace server; submitted work goes to the server's WORK library.
 */
public class SubmitType {

    private static final SubmitType s_instance = new SubmitType();

    private SubmitType() {
    }

    /** Returns the submission settings. */
    public static SubmitType getInstance() {
        return s_instance;
    }

    /** Returns the libref of the library submitted work goes to. */
    public String getSubmittedWorkLibrary() {
        return "WORK";
    }
}
