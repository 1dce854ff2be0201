package com.ralnoro.wadmin.jobeditor.diagram.copypaste;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;

/**
 * The clipboard contents of a job-diagram copy: offers the copy's serializer in the PFD flavor.
 */
public class PFDCopyPaste implements Transferable
{
	/** The flavor of copied job-diagram objects; its transfer data is a PFDCopyPasteSerializer. */
	public static DataFlavor PFDFlavor = new DataFlavor(PFDCopyPasteSerializer.class, "Job diagram objects");

	/**
	 * getTransferData returns this same serializer on every call.
	 */
	private final PFDCopyPasteSerializer m_serializer;

	/**
	 * Wraps the serializer of a copy.
	 */
	public PFDCopyPaste(PFDCopyPasteSerializer serializer)
	{
		m_serializer = serializer;
	}

	/**
	 * Returns the PFD flavor only.
	 */
	public DataFlavor[] getTransferDataFlavors()
	{
		return new DataFlavor[] { PFDFlavor };
	}

	/**
	 * Returns true for the PFD flavor.
	 */
	public boolean isDataFlavorSupported(DataFlavor flavor)
	{
		// DataFlavor equality compares the MIME type, including the representation class.
		return PFDFlavor.equals(flavor);
	}

	/**
	 * Returns the serializer for the PFD flavor.
	 */
	public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException, IOException
	{
		// Any other flavor is refused, as the Transferable contract requires.
		if (!isDataFlavorSupported(flavor))
		{
			throw new UnsupportedFlavorException(flavor);
		}
		return m_serializer;
	}
}
