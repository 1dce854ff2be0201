/* Stand-in for the desktop shell's wizard page: a panel with a description, shown in a WAWizardDialog. */
package com.ralnoro.workspace;

import com.ralnoro.metadata.remote.MdException;

import java.rmi.RemoteException;

import javax.swing.JPanel;

/**
 * A page of a WAWizardDialog. Subclasses lay out their widgets on this panel and override
 * validateData() and doDataExchange(boolean); the dialog shows the description above the page.
 */
public class WsDescriptionWizardTab extends JPanel {

    private String m_sDescription;
    private String m_sHelpProduct;
    private String m_sHelpTopic;

    /** Creates a page with an empty description. */
    public WsDescriptionWizardTab() {
        this( "" );
    }

    /** Creates a page with the given description. */
    public WsDescriptionWizardTab( String sDescription ) {
        m_sDescription = sDescription;
    }

    /** Sets the description the wizard shows above this page. */
    public void setDescription( String sDescription ) {
        m_sDescription = sDescription;
    }

    /** Returns the description the wizard shows above this page. */
    public String getDescription() {
        return m_sDescription;
    }

    /** Sets the help product of this page. */
    public void setHelpProduct( String sProduct ) {
        m_sHelpProduct = sProduct;
    }

    /** Sets the help topic of this page. */
    public void setHelpTopic( String sTopic ) {
        m_sHelpTopic = sTopic;
    }

    /** Sets a page property; this class has none, subclasses add their own. */
    public void setTabProperty( String sName, Object value ) {
    }

    /** Called by the dialog's Next button: asks the dialog to go to the next page (WAWizardDialog.next()). */
    public void onNext() {
        if (getTopLevelAncestor() instanceof WAWizardDialog)
            ((WAWizardDialog) getTopLevelAncestor()).next();
    }

    /** Returns this page's part of the summary Finish gives (after validateData, before doDataExchange(true)); empty here. */
    public String createFinishString() {
        return "";
    }

    /** Checks the page's input before it is left by Next or Finish; true here. */
    public boolean validateData() {
        return true;
    }

    /**
     * Moves data between the page and the model: to the model (true) when the page is left by
     * Next or Finish, to the page (false) before it is shown. Returns false to stay; true here.
     */
    public boolean doDataExchange( boolean bSaveToModel ) throws MdException, RemoteException {
        return true;
    }
}
