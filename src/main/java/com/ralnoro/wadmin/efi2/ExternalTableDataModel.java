package com.ralnoro.wadmin.efi2;

import com.ralnoro.metadata.remote.DeployedComponent;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.workspace.WsAppServer;
import java.rmi.RemoteException;

/**
 * ExternalTableDataModel.
 */
public class ExternalTableDataModel {

    public int getStartGuessingRecord() {
        throw new UnsupportedOperationException( "External-file column guessing (J5)" );
    }

    public int getGuessingRecords() {
        throw new UnsupportedOperationException( "External-file column guessing (J5)" );
    }

    public WsAppServer getAppServer() {
        throw new UnsupportedOperationException( "External-file column guessing (J5)" );
    }

    public String getInfileEncodingTextQuoted() {
        throw new UnsupportedOperationException( "External-file column guessing (J5)" );
    }

    public String getLogicalFilename() {
        throw new UnsupportedOperationException( "External-file column guessing (J5)" );
    }

    public boolean isHadoopAccessMethod() {
        throw new UnsupportedOperationException( "External-file column guessing (J5)" );
    }

    public DeployedComponent getHadoopServer() throws MdException, RemoteException {
        throw new UnsupportedOperationException( "External-file column guessing (J5)" );
    }

    public AccessMethodUtil getAccessMethodUtil() {
        throw new UnsupportedOperationException( "External-file column guessing (J5)" );
    }

    public boolean isHttpAccessMethod() {
        throw new UnsupportedOperationException( "External-file column guessing (J5)" );
    }

    public String getHttpFilePath( String p0 ) {
        throw new UnsupportedOperationException( "External-file column guessing (J5)" );
    }

    public String getAccessMethodNickName() {
        throw new UnsupportedOperationException( "External-file column guessing (J5)" );
    }

    public String getAccessMethodOptions( String p0 ) {
        throw new UnsupportedOperationException( "External-file column guessing (J5)" );
    }

    public String getInfileOptionsText() {
        throw new UnsupportedOperationException( "External-file column guessing (J5)" );
    }

    public boolean isDelimited() {
        throw new UnsupportedOperationException( "External-file column guessing (J5)" );
    }

    public boolean isDelimiterOverridden() {
        throw new UnsupportedOperationException( "External-file column guessing (J5)" );
    }

    public String getOverrideDelimiter() {
        throw new UnsupportedOperationException( "External-file column guessing (J5)" );
    }

    public String getDelimiterValue() {
        throw new UnsupportedOperationException( "External-file column guessing (J5)" );
    }

    public boolean isConsecDelim() {
        throw new UnsupportedOperationException( "External-file column guessing (J5)" );
    }

    public boolean isMultiPerLine() {
        throw new UnsupportedOperationException( "External-file column guessing (J5)" );
    }

    public int getColumnsPerRecord() {
        throw new UnsupportedOperationException( "External-file column guessing (J5)" );
    }
}
