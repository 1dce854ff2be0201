/* Stand-in for the data-integration models library: an application server. */
package com.ralnoro.etl.models.other;

import com.ralnoro.etl.models.IObject;

/**
 * An application server (its ServerContext), known by its ID.
 */
public interface IServer extends IObject {

    /** The ServerContext's FQID. */
    String getID();
}
