/* Stand-in for the data-integration models library: the models' logger. */
package com.ralnoro.etl.models.impl;

import com.ralnoro.workspace.Logger;

/**
 * Gives the models' logger.
 */
public class ModelLogger {

    /** The logger named com.ralnoro.etl.models. */
    public static Logger getDefaultLogger() {
        return Logger.getLogger( "com.ralnoro.etl.models" );
    }
}
