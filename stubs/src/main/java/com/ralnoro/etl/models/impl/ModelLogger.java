/*
 * Stand-in for the maker's library (skeleton; see README).
 */
package com.ralnoro.etl.models.impl;

import com.ralnoro.workspace.Logger;

/**
 * ModelLogger.
 */
public class ModelLogger {

    public static Logger getDefaultLogger() {
        throw new UnsupportedOperationException( "Data-integration model stand-ins and logical types" );
    }
}
