/* Stand-in for the desktop shell's wizard: a JDialog of pages with Back, Next, Finish and Cancel. */
package com.ralnoro.workspace;

import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.PhysicalTable;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.FlowLayout;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * A wizard over the workspace: pages (WsDescriptionWizardTab) added with addTab, the wizard data
 * map the pages share, and a master object saved on Finish.
 * <p>
 * Next (button: the current page's onNext(), which calls next()) runs the page's validateData()
 * and doDataExchange(true), then the next page's doDataExchange(false), and shows that page.
 * Finish (finish(), the button is enabled on the last page) does the same for the current page,
 * logging the pages' summary (createFinishString()) between the two, writes the master object
 * to the repository (updateMetadataAll()) and closes the dialog. Cancel closes it. The first
 * page's doDataExchange(false) runs when the dialog is first made visible.
 * The dialog is modal; to show it without blocking (tests), call setModal(false) before
 * setVisible(true), then press the buttons with next() and finish().
 */
public class WAWizardDialog extends JDialog {

    private final List m_tabs = new ArrayList();
    private final Map m_data = new HashMap();
    private final CardLayout m_cards = new CardLayout();
    private final JPanel m_pnlPages = new JPanel( m_cards );
    private final JLabel m_lblDescription = new JLabel( " " );
    private final JButton m_btnBack = new JButton( "< Back" );
    private final JButton m_btnNext = new JButton( "Next >" );
    private final JButton m_btnFinish = new JButton( "Finish" );
    private int m_iCurrent = -1;
    private boolean m_bStarted;
    private PhysicalTable m_masterObject;

    /** Creates an empty modal wizard owned by the workspace. */
    public WAWizardDialog( String sTitle ) {
        super( Workspace.getWorkspace(), sTitle, true );
        setDefaultCloseOperation( DISPOSE_ON_CLOSE );
        JButton btnCancel = new JButton( "Cancel" );
        m_btnBack.addActionListener( e -> enter( m_iCurrent - 1 ) );
        m_btnNext.addActionListener( e -> getTab( m_iCurrent ).onNext() );
        m_btnFinish.addActionListener( e -> finish() );
        btnCancel.addActionListener( e -> dispose() );
        JPanel pnlButtons = new JPanel( new FlowLayout( FlowLayout.RIGHT ) );
        pnlButtons.add( m_btnBack );
        pnlButtons.add( m_btnNext );
        pnlButtons.add( m_btnFinish );
        pnlButtons.add( btnCancel );
        m_lblDescription.setBorder( BorderFactory.createEmptyBorder( 8, 8, 8, 8 ) );
        getContentPane().add( m_lblDescription, BorderLayout.NORTH );
        getContentPane().add( m_pnlPages, BorderLayout.CENTER );
        getContentPane().add( pnlButtons, BorderLayout.SOUTH );
        updateButtons();
    }

    /** Appends a page; the first page added is the current one. */
    public void addTab( WsDescriptionWizardTab tab ) {
        m_pnlPages.add( tab, String.valueOf( m_tabs.size() ) );
        m_tabs.add( tab );
        if (m_iCurrent < 0)
            m_iCurrent = 0;
        updateButtons();
    }

    /** Returns the wizard data stored under the key, or null. */
    public Object getWizardData( String sKey ) {
        return m_data.get( sKey );
    }

    /** Stores wizard data under the key. */
    public void addWizardData( String sKey, Object value ) {
        m_data.put( sKey, value );
    }

    /** Sets the object Finish writes to the repository. */
    public void setMasterObject( PhysicalTable table ) {
        m_masterObject = table;
    }

    /** Showing the dialog the first time first fills the first page (doDataExchange(false)). */
    public void setVisible( boolean bVisible ) {
        if (bVisible && !m_bStarted && m_iCurrent >= 0) {
            m_bStarted = true;
            enter( 0 );
            pack();
            setLocationRelativeTo( getOwner() );
        }
        super.setVisible( bVisible );
    }

    /**
     * Leaves the current page for the next one (see the class comment); returns true when the
     * next page is shown, false when there is none or a step refused or failed.
     */
    public boolean next() {
        return m_iCurrent + 1 < m_tabs.size() && leave() && enter( m_iCurrent + 1 );
    }

    /**
     * Leaves the current page, writes the master object and closes the dialog; returns false
     * (and stays open) when a step refused or failed.
     */
    public boolean finish() {
        if (m_iCurrent < 0 || !getTab( m_iCurrent ).validateData())
            return false;
        StringBuilder sbSummary = new StringBuilder();
        for (Object tab : m_tabs)
            sbSummary.append( ((WsDescriptionWizardTab) tab).createFinishString() );
        Workspace.getDefaultLogger().info( sbSummary.toString() );
        if (!exchange( getTab( m_iCurrent ), true ))
            return false;
        if (m_masterObject != null) {
            try {
                m_masterObject.updateMetadataAll();
            } catch (MdException e) {
                Workspace.getDefaultLogger().error( "MdException", e );
                MessageUtil.displayMetadataExceptionMessage( e, "Writing" );
                return false;
            }
        }
        dispose();
        return true;
    }

    private WsDescriptionWizardTab getTab( int i ) {
        return (WsDescriptionWizardTab) m_tabs.get( i );
    }

    private boolean leave() {
        WsDescriptionWizardTab tab = getTab( m_iCurrent );
        return tab.validateData() && exchange( tab, true );
    }

    private boolean enter( int i ) {
        if (!exchange( getTab( i ), false ))
            return false;
        m_iCurrent = i;
        m_cards.show( m_pnlPages, String.valueOf( i ) );
        updateButtons();
        return true;
    }

    private boolean exchange( WsDescriptionWizardTab tab, boolean bSave ) {
        try {
            return tab.doDataExchange( bSave );
        } catch (MdException e) {
            Workspace.getDefaultLogger().error( "MdException", e );
            MessageUtil.displayMetadataExceptionMessage( e, bSave ? "Writing" : "Reading" );
        } catch (RemoteException e) {
            Workspace.handleRemoteException( e );
        }
        return false;
    }

    private void updateButtons() {
        int iLast = m_tabs.size() - 1;
        m_lblDescription.setText( m_iCurrent < 0 ? " " : getTab( m_iCurrent ).getDescription() );
        m_btnBack.setEnabled( m_iCurrent > 0 );
        m_btnNext.setEnabled( m_iCurrent >= 0 && m_iCurrent < iLast );
        m_btnFinish.setEnabled( m_iCurrent >= 0 && m_iCurrent == iLast );
    }
}
