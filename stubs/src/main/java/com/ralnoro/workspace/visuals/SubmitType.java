/*
 * Stand-in for the maker's library (skeleton; see README).
 */
package com.ralnoro.workspace.visuals;


/**
 * SubmitType.
 */
public class SubmitType {

    public static SubmitType getInstance() {
        throw new UnsupportedOperationException( "Desktop-shell stand-ins: workspace frame, messages, wizard, dialogs, actions, tables" );
    }

    public String getSubmittedWorkLibrary() {
        throw new UnsupportedOperationException( "Desktop-shell stand-ins: workspace frame, messages, wizard, dialogs, actions, tables" );
    }
}
