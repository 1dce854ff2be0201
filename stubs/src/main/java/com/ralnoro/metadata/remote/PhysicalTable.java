/* Stand-in for the metadata client library: a metadata type. */
package com.ralnoro.metadata.remote;

import java.rmi.RemoteException;

/**
 * A registered table: columns, keys, indexes, folders (Trees) and its library or schema (TablePackages).
 */
public interface PhysicalTable extends DataTable {
    String getSASTableName() throws RemoteException;
    AssociationList getColumns() throws MdException, RemoteException;
    AssociationList getUniqueKeys();
    AssociationList getIndexes();
    AssociationList getForeignKeys();
    AssociationList getTrees();
    AssociationList getTablePackages();
    AssociationList getTargetTransformations();
    void setIsCompressed( int p0 );
    void setIsEncrypted( int p0 );
    void setSASTableName( String p0 );
    void setTableName( String p0 );
    void setNumRows( double p0 );
    void setMemberType( String p0 );
    String getMemberType();
    void setIsDBMSView( int p0 );
    int getIsDBMSView();
    void addElementToChangeList( Column p0 );
    /** Writes every new or changed object of the table's store to the repository. */
    void updateMetadataAll() throws MdException;
    void setModifiedBy( String p0 );
}
