package com.ralnoro.wadmin.visuals;

import com.ralnoro.metadata.remote.MdException;
import java.rmi.RemoteException;
import javax.swing.DefaultListModel;
import javax.swing.JPanel;

/**
 * TablePanel.
 */
public class TablePanel extends JPanel {

    public TablePanel( boolean p0 ) {
        throw new UnsupportedOperationException( "Register-tables wizard: connect to a library, register tables (J14-J15)" );
    }

    public void doDataExchange( boolean p0 ) throws MdException, RemoteException {
        throw new UnsupportedOperationException( "Register-tables wizard: connect to a library, register tables (J14-J15)" );
    }

    public Object[] getSelectedList() {
        throw new UnsupportedOperationException( "Register-tables wizard: connect to a library, register tables (J14-J15)" );
    }

    public Object[] getTableList() {
        throw new UnsupportedOperationException( "Register-tables wizard: connect to a library, register tables (J14-J15)" );
    }

    public DefaultListModel getListModel() {
        throw new UnsupportedOperationException( "Register-tables wizard: connect to a library, register tables (J14-J15)" );
    }
}
