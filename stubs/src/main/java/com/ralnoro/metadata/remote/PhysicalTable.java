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
    void setIsCompressed( int compressed );
    void setIsEncrypted( int encrypted );
    void setSASTableName( String name );
    void setTableName( String name );
    void setNumRows( double rows );
    void setMemberType( String type );
    String getMemberType();
    void setIsDBMSView( int view );
    int getIsDBMSView();
    void addElementToChangeList( Column column );
    /** Writes every new or changed object of the table's store to the repository. */
    void updateMetadataAll() throws MdException;
    void setModifiedBy( String user );
}
