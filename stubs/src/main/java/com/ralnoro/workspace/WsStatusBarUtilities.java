/* Stand-in for the desktop shell's status bar utilities. */
package com.ralnoro.workspace;

/**
 * The workspace status bar's application-server panel, which names the default server.
 */
public class WsStatusBarUtilities {

    private WsStatusBarUtilities() {
    }

    /** Returns whether the application-server panel is on the screen. */
    public static boolean isAppserverPanelShown() {
        return Workspace.getWorkspace().m_lblAppServer.isShowing();
    }

    /** Shows the current default application server in the panel. */
    public static void updateAppserverPanel() {
        Workspace.getWorkspace().m_lblAppServer.setText( "Application server: " + WsAppServer.getDefaultAppServerFQID() );
    }
}
