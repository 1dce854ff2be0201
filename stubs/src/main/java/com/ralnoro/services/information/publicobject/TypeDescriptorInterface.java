/* Stand-in for the metadata information service: the type of a shown object. */
package com.ralnoro.services.information.publicobject;

/** The type of an object shown by the information service. */
public interface TypeDescriptorInterface {
    String getTypeName();
}
