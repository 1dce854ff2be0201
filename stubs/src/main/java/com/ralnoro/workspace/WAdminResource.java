/* Stand-in for the desktop shell's resource helper: reads a package's Resources.properties (UTF-8). */
package com.ralnoro.workspace;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.PropertyResourceBundle;

/**
 * Localized texts of one package, read from {@code <package path>/Resources.properties} on the classpath.
 */
public class WAdminResource {

    private final PropertyResourceBundle m_bundle;

    private WAdminResource( PropertyResourceBundle bundle ) {
        m_bundle = bundle;
    }

    /**
     * Loads the Resources.properties file of the package of the given class.
     * @throws MissingResourceException if the file is absent or unreadable
     */
    public static WAdminResource getBundle( Class c ) {
        String path = c.getPackageName().replace( '.', '/' ) + "/Resources.properties";
        try ( InputStream in = c.getResourceAsStream( "/" + path ) ) {
            if ( in == null ) {
                throw new MissingResourceException( "No resource file " + path, c.getName(), "" );
            }
            return new WAdminResource( new PropertyResourceBundle( new InputStreamReader( in, StandardCharsets.UTF_8 ) ) );
        } catch ( IOException e ) {
            MissingResourceException mre = new MissingResourceException( "Cannot read " + path, c.getName(), "" );
            mre.initCause( e );
            throw mre;
        }
    }

    /**
     * Returns the text of the key.
     * @throws MissingResourceException if the key is not in the file
     */
    public String getString( String key ) {
        return m_bundle.getString( key );
    }

    /**
     * Returns the text of the key with its {0}, {1}... placeholders filled by MessageFormat.
     * @throws MissingResourceException if the key is not in the file
     */
    public String formatString( String key, Object... args ) {
        return MessageFormat.format( getString( key ), args );
    }
}
