/* Stand-in for the metadata client library: a metadata type. */
package com.ralnoro.metadata.remote;

/** A named value attached to an object (association Properties); PropertyRole groups them. */
public interface Property extends Root {
    String getPropertyName();
    String getDefaultValue();
    String getPropertyRole();
    void setPropertyName( String name );
    void setDefaultValue( String value );
    void setPropertyRole( String role );
}
