/* Stand-in for the desktop shell's application-defaults file: a java.util.Properties file. */
package com.ralnoro.workspace;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.util.Properties;

/**
 * Application defaults kept in a properties file, or in memory when no file is named.
 */
public class WorkspaceFile {

    private final Properties m_properties = new Properties();
    private final File m_file;

    /**
     * Reads the given properties file if it exists; a null path keeps the defaults in memory only.
     */
    public WorkspaceFile( String sPath ) {
        m_file = sPath == null ? null : new File( sPath );
        if (m_file != null && m_file.exists()) {
            try (InputStream in = new FileInputStream( m_file )) {
                m_properties.load( in );
            } catch (IOException e) {
                throw new UncheckedIOException( e );
            }
        }
    }

    /** Returns the value of the key, or dflt when it is not set. */
    public String getProperty( String sKey, String dflt ) {
        return m_properties.getProperty( sKey, dflt );
    }

    /** Sets the key and writes the file when one is named. */
    public synchronized void setProperty( String sKey, String sValue ) {
        m_properties.setProperty( sKey, sValue );
        if (m_file == null)
            return;
        try (OutputStream out = new FileOutputStream( m_file )) {
            m_properties.store( out, "Application defaults" );
        } catch (IOException e) {
            throw new UncheckedIOException( e );
        }
    }

    /** Returns the key as a boolean ("true" in any case), or dflt when it is not set. */
    public boolean getPropertyBoolean( String sKey, boolean dflt ) {
        String sValue = m_properties.getProperty( sKey );
        return sValue == null ? dflt : Boolean.parseBoolean( sValue.trim() );
    }

    /** Returns the key as an int, or dflt when it is not set or not a number. */
    public int getPropertyInt( String sKey, int dflt ) {
        try {
            return Integer.parseInt( m_properties.getProperty( sKey, "" ).trim() );
        } catch (NumberFormatException e) {
            return dflt;
        }
    }
}
