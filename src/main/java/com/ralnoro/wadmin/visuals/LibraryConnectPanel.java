package com.ralnoro.wadmin.visuals;

import com.ralnoro.metadata.remote.SASLibrary;
import java.rmi.RemoteException;
import javax.swing.JPanel;

/**
 * LibraryConnectPanel.
 */
public class LibraryConnectPanel extends JPanel {

    public void doDataExchange( boolean p0 ) {
        throw new UnsupportedOperationException( "Register-tables wizard: connect to a library, register tables (J14-J15)" );
    }

    public SASLibrary getLibrary() {
        throw new UnsupportedOperationException( "Register-tables wizard: connect to a library, register tables (J14-J15)" );
    }

    public boolean validateData() {
        throw new UnsupportedOperationException( "Register-tables wizard: connect to a library, register tables (J14-J15)" );
    }

    public Object getSchema2() {
        throw new UnsupportedOperationException( "Register-tables wizard: connect to a library, register tables (J14-J15)" );
    }

    public void setEngine( String p0 ) {
        throw new UnsupportedOperationException( "Register-tables wizard: connect to a library, register tables (J14-J15)" );
    }

    public void setEditable( boolean p0 ) {
        throw new UnsupportedOperationException( "Register-tables wizard: connect to a library, register tables (J14-J15)" );
    }

    public void saveSelectedLibraryToAppDefaultFile() throws RemoteException {
        throw new UnsupportedOperationException( "Register-tables wizard: connect to a library, register tables (J14-J15)" );
    }
}
