/*
 * Tests that the upgrade and downgrade actions move a stored process's usage version between "1.0"
 * and "2.0" in the repository, and that each action is offered only for a selection of exactly one
 * stored process at the matching version. The repository file is loaded before each test, and the
 * tests expect the process to start at "1.0" unless they set a version themselves. Each action
 * comes from the shared manager through the job-paste test helpers and is checked with
 * isValidForContext before or instead of being run.
 */
package com.ralnoro.wadmin.app.actions;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ralnoro.metadata.remote.MdFactory;
import com.ralnoro.metadata.remote.MdObjectStore;
import com.ralnoro.metadata.remote.Root;
import com.ralnoro.workspace.WsActionContextInterface;
import com.ralnoro.workspace.models.SimpleObject;
import com.ralnoro.workspace.models.impl.SimpleObjectImpl;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Upgrade and make compatible of a stored process, and when the shell offers them.
 */
public class StoredProcessActionsTest {

    /**
     * ID of the stored process in the test repository; PROCESS wraps it as the shell's selection
     * item, with type "StoredProcess".
     */
    private static final String SP = "R1234567.AP000001";
    private static final SimpleObject PROCESS = new SimpleObjectImpl( "Customer Report", SP, "StoredProcess", "StoredProcess" );

    private final AppActionsManager m_manager = new AppActionsManager();

    @BeforeEach
    void loadRepository() {
        MdFactory.getInstance().loadRepository( "src/test/resources/repository.xml" );
    }

    /** The stored process's usage version in the repository, seen from a new store. */
    private static String version() {
        // A new store is created on each call, so the read shows what was saved to the repository
        // rather than an object held in an earlier store.
        return ((Root) MdFactory.getInstance().createObjectStore( null, "test" ).getObject( SP )).getUsageVersion();
    }

    private static void setVersion( String sVersion ) throws Exception {
        MdObjectStore store = MdFactory.getInstance().createObjectStore( null, "test" );
        ((Root) store.getObject( SP )).setUsageVersion( sVersion );
        // updateMetadataAll saves the change, so the actions and version() see it through their
        // own stores.
        store.updateMetadataAll();
    }

    private static WsActionContextInterface context( Object... selected ) {
        // Every context comes from the inventory tree, with the given objects as its selection.
        return JobPasteActionTest.context( "InventoryTree", selected );
    }

    @Test
    void upgradeMakesVersion2() {
        UpgradeStoredProcessAction upgrade = JobPasteActionTest.action( m_manager, UpgradeStoredProcessAction.class );
        // A freshly loaded repository holds version "1.0", so upgrading is offered.
        assertTrue( upgrade.isValidForContext( context( PROCESS ) ) );
        upgrade.actionPerformed( new Object[] { PROCESS } );
        assertEquals( "2.0", version() );
    }

    @Test
    void makeCompatibleMakesVersion1() throws Exception {
        // Downgrading is only offered at "2.0", so the version is set and saved first.
        setVersion( "2.0" );
        DowngradeStoredProcessAction downgrade = JobPasteActionTest.action( m_manager, DowngradeStoredProcessAction.class );
        assertTrue( downgrade.isValidForContext( context( PROCESS ) ) );
        downgrade.actionPerformed( new Object[] { PROCESS } );
        assertEquals( "1.0", version() );
    }

    @Test
    void offeredOnlyForOneStoredProcessOfItsVersion() throws Exception {
        UpgradeStoredProcessAction upgrade = JobPasteActionTest.action( m_manager, UpgradeStoredProcessAction.class );
        DowngradeStoredProcessAction downgrade = JobPasteActionTest.action( m_manager, DowngradeStoredProcessAction.class );
        // At the starting "1.0" the downgrade is refused.
        assertFalse( downgrade.isValidForContext( context( PROCESS ) ) );
        // Refused selections: two items, a table, nothing, a bare ID string instead of a
        // SimpleObject, and a null array.
        Object[][] others = { { PROCESS, PROCESS }, { new SimpleObjectImpl( "CUSTOMERS", "R1234567.AT000001", "PhysicalTable", "Table" ) },
            {}, { SP }, null };
        for ( Object[] selection : others ) {
            assertFalse( upgrade.isValidForContext( context( selection ) ) );
            // Each refused selection is also run; the check after the loop shows that no run
            // changed the version.
            upgrade.actionPerformed( selection );
        }
        assertEquals( "1.0", version() );
        // At "2.0" the roles swap: upgrade is refused and downgrade is run with the same refused
        // selections, which must leave "2.0".
        setVersion( "2.0" );
        assertFalse( upgrade.isValidForContext( context( PROCESS ) ) );
        for ( Object[] selection : others ) {
            assertFalse( downgrade.isValidForContext( context( selection ) ) );
            downgrade.actionPerformed( selection );
        }
        assertEquals( "2.0", version() );
    }
}
