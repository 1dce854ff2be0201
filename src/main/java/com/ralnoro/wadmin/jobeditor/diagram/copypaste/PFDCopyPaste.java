package com.ralnoro.wadmin.jobeditor.diagram.copypaste;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;

/**
 * PFDCopyPaste.
 */
public class PFDCopyPaste implements Transferable {

    public static DataFlavor PFDFlavor;

    public PFDCopyPaste( PFDCopyPasteSerializer p0 ) {
        throw new UnsupportedOperationException( "Job-diagram copy and paste, and paste into folders (J6-J8)" );
    }

    public DataFlavor[] getTransferDataFlavors() {
        throw new UnsupportedOperationException( "Job-diagram copy and paste, and paste into folders (J6-J8)" );
    }

    public boolean isDataFlavorSupported( DataFlavor p0 ) {
        throw new UnsupportedOperationException( "Job-diagram copy and paste, and paste into folders (J6-J8)" );
    }

    public Object getTransferData( DataFlavor p0 ) throws UnsupportedFlavorException, IOException {
        throw new UnsupportedOperationException( "Job-diagram copy and paste, and paste into folders (J6-J8)" );
    }
}
