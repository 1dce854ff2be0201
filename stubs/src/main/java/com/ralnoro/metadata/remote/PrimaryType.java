/* Stand-in for the metadata client library: a metadata type. */
package com.ralnoro.metadata.remote;

/** An object with a public type (empty for objects that only live inside others). */
public interface PrimaryType extends CMetadata {
    String getPublicType();
    void setPublicType( String type );
}
