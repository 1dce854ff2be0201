import com.ralnoro.metadata.remote.MdFactory;
import com.ralnoro.metadata.remote.MdObjectStore;
import com.ralnoro.metadata.remote.PhysicalTable;
import com.ralnoro.metadata.remote.Tree;
import com.ralnoro.wadmin.app.actions.AppActionsManager;
import com.ralnoro.wadmin.viewdata2.ViewDataDataTableModel;
import com.ralnoro.wadmin.viewdata2.ViewDataPanel;
import com.ralnoro.wadmin.viewdata2.impl.MetadataConnectionManager;
import com.ralnoro.wadmin.visuals.DBMSConnectWizardTab;
import com.ralnoro.wadmin.visuals.DefineTablesWizardTab;
import com.ralnoro.workspace.WAWizardDialog;
import com.ralnoro.workspace.Workspace;
import com.ralnoro.workspace.WsAppServer;
import com.ralnoro.workspace.metadata.WsMetadataUtil;

import java.util.List;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/**
 * Does the desktop shell's part for the register-tables wizard and View Data: points the
 * stand-ins at a repository file and an SQL script, shows the workspace, runs the wizard on the
 * sample library and then shows the data of the first table registered.
 * <p>
 * Arguments: [repository.xml [script.sql]], by default the sample files beside this one.
 */
public class Example {

    public static void main( String[] args ) throws Exception {
        String repository = args.length > 0 ? args[0] : "example/repository.xml";
        String script = args.length > 1 ? args[1] : "example/sample.sql";
        // Set before the repository loads and the workspace opens, so anything later that reads
        // this property gets the chosen script.
        System.setProperty( "wadmin.appserver.script", script );
        MdFactory.getInstance().loadRepository( repository );
        // Swing components must be built on the event thread. invokeAndWait blocks main until
        // run() ends and rethrows a failure wrapped in InvocationTargetException. The lambda wraps
        // checked exceptions because a Runnable cannot throw them.
        SwingUtilities.invokeAndWait( () -> {
            try {
                run();
            }
            catch ( Exception e ) {
                throw new IllegalStateException( e );
            }
        } );
    }

    private static void run() throws Exception {
        // the application's actions, created as the shell does at start
        new AppActionsManager();
        Workspace workspace = Workspace.getWorkspace();
        workspace.setSize( 800, 600 );
        workspace.setDefaultCloseOperation( JFrame.EXIT_ON_CLOSE );
        workspace.setVisible( true );

        MdObjectStore store = MdFactory.getInstance().createObjectStore( null, "Example" );
        Tree folder = WsMetadataUtil.getDefaultFolder( store );
        // Snapshot of the folder before the wizard, so the loop below can tell which members the
        // wizard added.
        List before = folder.getMembers( false );

        WAWizardDialog wizard = new WAWizardDialog( "Register Tables" );
        wizard.addTab( new DBMSConnectWizardTab( "Choose the library that holds the tables", "ODBC" ) );
        DefineTablesWizardTab tablesTab = new DefineTablesWizardTab();
        tablesTab.setEngine( "ODBC" );
        wizard.addTab( tablesTab );
        wizard.addWizardData( "AppServer", WsAppServer.createDefaultAppServer() );
        wizard.addWizardData( "OBJECTSTORE", store );
        wizard.addWizardData( "ENGINETYPE", "ODBC" );
        wizard.addWizardData( "GROUP", folder );
        wizard.setVisible( true );

        // Re-read from the server so that members the wizard stored appear in the folder's list.
        store.refreshObjectFromServer( folder, true, true );
        for ( Object member : folder.getMembers( false ) ) {
            // contains compares with equals against the snapshot. Only the first new table is
            // shown, and members that are not tables are passed over.
            if ( member instanceof PhysicalTable && !before.contains( member ) ) {
                showData( (PhysicalTable) member );
                return;
            }
        }
        System.out.println( "No table was registered." );
    }

    /** The wizard closes its app server when it is done, so View Data opens its own. */
    private static void showData( PhysicalTable table ) throws Exception {
        MetadataConnectionManager manager = new MetadataConnectionManager( table );
        manager.init();
        ViewDataDataTableModel model = new ViewDataDataTableModel( table, manager );
        model.moveDataToModel();
        JFrame frame = new JFrame( "View Data: " + table.getName() );
        frame.getContentPane().add( new ViewDataPanel( model ) );
        frame.setSize( 600, 300 );
        frame.setLocationRelativeTo( Workspace.getWorkspace() );
        frame.setVisible( true );
        model.fetchData();
    }
}
