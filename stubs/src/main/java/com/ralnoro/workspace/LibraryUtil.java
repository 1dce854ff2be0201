/* Stand-in for the desktop shell's library helpers: libraries, their servers and librefs, from the repository. */
package com.ralnoro.workspace;

import com.ralnoro.metadata.remote.AssociationList;
import com.ralnoro.metadata.remote.CMetadata;
import com.ralnoro.metadata.remote.DataTable;
import com.ralnoro.metadata.remote.DatabaseSchema;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.PhysicalTable;
import com.ralnoro.metadata.remote.Property;
import com.ralnoro.metadata.remote.SASLibrary;
import com.ralnoro.metadata.remote.ServerComponent;
import com.ralnoro.metadata.remote.ServerContext;

import java.util.List;

/**
 * Library helpers. A library is deployed (DeployedComponents) on server contexts or on the
 * servers a context uses (UsingComponents).
 */
public class LibraryUtil {

    /** The table's library (see findLibraryForTable), or null. */
    public static SASLibrary getLibrary( DataTable table, ServerContext context ) {
        return table instanceof PhysicalTable ? findLibraryForTable( ((PhysicalTable) table).getTablePackages() ) : null;
    }

    /** The library if usable from the context (see usableFrom) or through the server context getServer finds, else null. */
    public static SASLibrary getClientLibrary( SASLibrary library, ServerContext context ) {
        boolean bUsable = library == null || usableFrom( library, context ) || getServer( library, context ) instanceof ServerContext;
        return bUsable ? library : null;
    }

    /** getClientLibrary for the app server's context. */
    public static SASLibrary getClientLibrary( SASLibrary library, WsAppServer appServer ) {
        return getClientLibrary( library, appServer == null ? null : appServer.getServerContext() );
    }

    /** The app server to read the library through: the given one if the library is usable from it, else one opened on the library's server (see getServer). */
    public static WsAppServer interactiveAccessPath( SASLibrary library, WsAppServer appServer ) {
        if (appServer == null || usableFrom( library, appServer.getServerContext() ))
            return appServer;
        return WsAppServer.createAppServer( getServer( library, appServer.getServerContext() ).getFQID() );
    }

    /** Assigns the library on the app server; returns its libref. */
    public static String assignLibnameForCAS( SASLibrary library, WsAppServer appServer, String p2, boolean p3, boolean p4 ) throws WsAppServerLibraryException {
        if (appServer == null)
            throw new WsAppServerLibraryException( "No application server to assign library " + library.getLibref() );
        appServer.assignLibref( library );
        return library.getLibref();
    }

    /** Assigns the library on the app server; returns its libref. */
    public static String assignLibname( SASLibrary library, WsAppServer appServer, String p2, boolean p3, boolean p4 ) throws WsAppServerCodeException, MdException {
        if (appServer == null)
            throw new MdException( "No application server to assign library " + library.getLibref() );
        appServer.assignLibref( library );
        return library.getLibref();
    }

    /** The library's server within the context (the context or one of its servers), else its first one, else the context. */
    public static ServerComponent getServer( SASLibrary library, ServerContext context ) {
        ServerComponent server = context == null ? null : deployedOn( library, context );
        AssociationList deployed = library.getDeployedComponents();
        return server != null ? server : deployed.isEmpty() ? context : (ServerComponent) deployed.get( 0 );
    }

    /** The app server the library is read on (see interactiveAccessPath). */
    public static WsAppServer getLibraryServer( WsAppServer appServer, SASLibrary library ) {
        return interactiveAccessPath( library, appServer );
    }

    /** "name=value" of each library property with role Connection, space separated. */
    public static String getConnectionOptions( SASLibrary library ) {
        StringBuilder sb = new StringBuilder();
        try {
            for (Object o : library.getProperties())
                if ("Connection".equalsIgnoreCase( ((Property) o).getPropertyRole() ))
                    sb.append( sb.length() > 0 ? " " : "" ).append( ((Property) o).getPropertyName() ).append( '=' ).append( ((Property) o).getDefaultValue() );
        } catch (MdException e) {
            throw new IllegalStateException( e );
        }
        return sb.toString();
    }

    /** The library among a table's packages, or the library using a schema among them; else null. */
    public static SASLibrary findLibraryForTable( AssociationList packages ) {
        for (Object o : packages == null ? new Object[0] : packages.toArray()) {
            if (o instanceof SASLibrary)
                return (SASLibrary) o;
            for (Object user : o instanceof DatabaseSchema ? ((DatabaseSchema) o).getUsedByPackages() : List.of())
                if (user instanceof SASLibrary)
                    return (SASLibrary) user;
        }
        return null;
    }

    /** Whether the library can be used from the context: no context, deployed nowhere, or on the context or one of its servers. */
    private static boolean usableFrom( SASLibrary library, ServerContext context ) {
        return context == null || library.getDeployedComponents().isEmpty() || deployedOn( library, context ) != null;
    }

    private static ServerComponent deployedOn( SASLibrary library, ServerContext context ) {
        for (Object o : library.getDeployedComponents()) {
            String id = ((CMetadata) o).getFQID();
            if (id.equals( context.getFQID() ) || context.getUsingComponents().stream().anyMatch( c -> id.equals( ((CMetadata) c).getFQID() ) ))
                return (ServerComponent) o;
        }
        return null;
    }
}
