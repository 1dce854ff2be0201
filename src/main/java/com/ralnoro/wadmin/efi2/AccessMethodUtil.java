package com.ralnoro.wadmin.efi2;

import com.ralnoro.metadata.remote.DeployedComponent;
import com.ralnoro.metadata.remote.Property;

import java.util.Iterator;

/**
 * Writes the set-up code that the access methods of external files need before the file is read.
 */
public class AccessMethodUtil
{
	/**
	 * Returns code that writes a Hadoop server's configuration (each property of the server as a
	 * configuration property) into a temporary file under a fileref, for the file's cfg= option.
	 * @param server the Hadoop server
	 * @param fileref the fileref to write the configuration to
	 */
	public String getHadoopConfiguration(DeployedComponent server, String fileref)
	{
		// The temporary file holds the configuration only for the session. The fileref is inserted
		// as given.
		StringBuffer code = new StringBuffer("filename " + fileref + " temp;\ndata _null_;\n    file " + fileref + ";\n");
		code.append("    put '<configuration>';\n");
		for (Iterator it = server.getProperties().iterator(); it.hasNext();)
		{
			Property property = (Property)it.next();
			// Each server property becomes one property element, with its default value as the
			// value.
			code.append("    put '<property><name>").append(quote(property.getPropertyName())).append("</name><value>")
				.append(quote(property.getDefaultValue())).append("</value></property>';\n");
		}
		return code.append("    put '</configuration>';\nrun;\n").toString();
	}

	/** Escapes a value for XML inside a single-quoted literal. */
	private static String quote(String value)
	{
		// '&' is replaced first so the entities added after it are not escaped again. Single
		// quotes are doubled because the text sits in a quoted put literal. Example: a<b&'c gives
		// a&lt;b&amp;''c.
		return value.replace("&", "&amp;").replace("<", "&lt;").replace("'", "''");
	}
}
