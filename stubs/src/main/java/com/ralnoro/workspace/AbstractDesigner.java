/* Stand-in for the desktop shell's designer base class: only its help product is used. */
package com.ralnoro.workspace;

/**
 * Designers of the shell; holds the help product pages use by default.
 */
public class AbstractDesigner {

    /** The help product of the shell's designers. */
    public static final String DEFAULT_HELP_PRODUCT = "wadmin";

    private AbstractDesigner() {
    }
}
