package com.ralnoro.wadmin.visuals.properties;

import com.ralnoro.metadata.logical.LogicalTypeException;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.Root;
import com.ralnoro.services.ServiceException;
import java.rmi.RemoteException;
import java.util.List;

/**
 * RootPropertiesModel.
 */
public abstract class RootPropertiesModel extends AbstractPropertiesModel {

    public RootPropertiesModel( Root p0 ) {
        throw new UnsupportedOperationException( "Update table metadata, table properties, transformation properties (J11-J13)" );
    }

    protected Root m_mdoObject;

    protected Object[] m_aTempValues;

    protected Thread[] m_aUpdatePropertyThreads;

    protected int m_iName;

    protected int m_iDescription;

    protected int m_iFolderLocation;

    protected int m_iCheckedOutBy;

    protected int m_iLastModifiedBy;

    protected int m_iDateUpdated;

    protected int m_iDateCreated;

    protected int m_iLogicalType;

    protected int m_iMetadataID;

    protected int m_iUsageVersion;

    protected List getPopulateAttributes() {
        throw new UnsupportedOperationException( "Update table metadata, table properties, transformation properties (J11-J13)" );
    }

    protected String getPopulateTemplate() {
        throw new UnsupportedOperationException( "Update table metadata, table properties, transformation properties (J11-J13)" );
    }

    protected void initializeProperties() {
        throw new UnsupportedOperationException( "Update table metadata, table properties, transformation properties (J11-J13)" );
    }

    public void loadPropertyValues() throws MdException, RemoteException, ServiceException, LogicalTypeException {
        throw new UnsupportedOperationException( "Update table metadata, table properties, transformation properties (J11-J13)" );
    }

    protected boolean isDisplayErrors() {
        throw new UnsupportedOperationException( "Update table metadata, table properties, transformation properties (J11-J13)" );
    }
}
