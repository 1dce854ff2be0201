/* Stand-in for the logical-types library: a logical type. */
package com.ralnoro.metadata.logical;

/**
 * A logical type (named by a public type).
 */
public interface TypeInterface {

    /** The type's object factory. */
    ObjectFactoryInterface getObjectFactory();
}
