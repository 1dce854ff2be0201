/* Stand-in for the metadata client library: a metadata type. */
package com.ralnoro.metadata.remote;

/** Any object of the repository: its ID (FQID), metadata type and XML form. */
public interface CMetadata {
    boolean isNewObject();
    String getFQID();
    void setFQID( String fqid );
    String getCMetadataType();
    String createObjectXML( CMetadata obj, boolean bPretty );
}
