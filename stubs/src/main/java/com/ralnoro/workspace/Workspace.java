/* Stand-in for the desktop shell's main window: a JFrame holding the app defaults, the logger and the repository access. */
package com.ralnoro.workspace;

import com.ralnoro.metadata.remote.CMetadata;
import com.ralnoro.metadata.remote.MdFactory;
import com.ralnoro.metadata.remote.MdObjectStore;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.InformationService;
import com.ralnoro.services.information.UserContext;
import com.ralnoro.workspace.models.SimpleObject;

import java.awt.BorderLayout;
import java.awt.Font;
import java.rmi.RemoteException;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;

/**
 * The workspace: the main window (created on first use, shown only when someone shows it) with the
 * messages pane and a status bar naming the default application server.
 */
public class Workspace extends JFrame {

    private static final Logger s_logger = Logger.getLogger( "com.ralnoro.workspace" );
    private static Workspace s_workspace;

    private final WorkspaceFile m_appDefaults = new WorkspaceFile( System.getProperty( "wadmin.defaults" ) );
    private UserContext m_userContext;
    /** The status bar's application-server panel (see WsStatusBarUtilities). */
    final JLabel m_lblAppServer = new JLabel( " " );

    private Workspace() {
        super( "Workspace" );
        setDefaultCloseOperation( DISPOSE_ON_CLOSE );
        getContentPane().add( new JScrollPane( WsMessagesPropertyTab.getInstance() ), BorderLayout.CENTER );
        getContentPane().add( m_lblAppServer, BorderLayout.SOUTH );
        setSize( 800, 600 );
    }

    /** Returns the workspace, creating it on first use. */
    public static synchronized Workspace getWorkspace() {
        if (s_workspace == null)
            s_workspace = new Workspace();
        return s_workspace;
    }

    /** Returns the shell's default logger. */
    public static Logger getDefaultLogger() {
        return s_logger;
    }

    /** Logs the exception and shows its message. */
    public static void handleRemoteException( RemoteException e ) {
        s_logger.error( "RemoteException", e );
        MessageUtil.displayMessage( e.getLocalizedMessage(), JOptionPane.ERROR_MESSAGE );
    }

    /** Logs the exception and shows its message. */
    public static void handleServiceException( ServiceException e ) {
        s_logger.error( "ServiceException", e );
        MessageUtil.displayServiceExceptionMessage( e );
    }

    /** Returns the metadata factory of this JVM. */
    public static MdFactory getMdFactory() {
        return MdFactory.getInstance();
    }

    /**
     * Returns true when the repository holds the object the given SimpleObject names.
     */
    public static boolean isObjectEditable( SimpleObject obj ) {
        try {
            MdObjectStore store = MdFactory.getInstance().createObjectStore( null, "Workspace:isObjectEditable" );
            try {
                return store.getObject( obj.getID() ) != null;
            } finally {
                store.dispose();
            }
        } catch (RemoteException e) {
            handleRemoteException( e );
            return false;
        }
    }

    /** Returns the application defaults (file named by the system property wadmin.defaults, else in memory). */
    public WorkspaceFile getAppDefaultsFile() {
        return m_appDefaults;
    }

    /**
     * Returns the code editor's font: monospaced, of the size the app defaults give under
     * CodeEditor.FontSize (12 when not set).
     */
    public Object getCodeEditorDefaults() {
        return new Font( Font.MONOSPACED, Font.PLAIN, m_appDefaults.getPropertyInt( "CodeEditor.FontSize", 12 ) );
    }

    /** Returns the user's context, created on first use. */
    public synchronized UserContext getUserContext() {
        if (m_userContext == null)
            m_userContext = new UserContext();
        return m_userContext;
    }

    /** Returns the information service over the repository. */
    public InformationService getInformationService() {
        return new InformationService();
    }

    /** Change management is not used here. */
    public boolean isChangeManagementOn() {
        return false;
    }

    /** Returns the repository object of the metadata factory. */
    public CMetadata getDefaultRepository() {
        return MdFactory.getInstance().getDefaultRepository();
    }
}
