/* Stand-in for the metadata client library: a metadata type. */
package com.ralnoro.metadata.remote;

/** A transformation (information maps among them). */
public interface Transformation extends Root {
    String getName();
    String getFQID();
    String getPublicType();
}
