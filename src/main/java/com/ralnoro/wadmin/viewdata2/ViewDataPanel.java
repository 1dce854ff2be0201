package com.ralnoro.wadmin.viewdata2;

import com.ralnoro.wadmin.viewdata2.event.ViewDataModelListener;
import com.ralnoro.workspace.WAdminResource;
import com.ralnoro.workspace.Workspace;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.sql.SQLException;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.event.TableModelEvent;
import javax.swing.table.TableColumn;

/**
 * Shows a view data model: a table of its rows, read ahead as the user scrolls, with the column
 * headers the model gives, and a status line with the row count or the last error. Closing the
 * window disposes the model and its connection manager, after a running fetch has ended.
 */
public class ViewDataPanel extends JPanel implements ViewDataModelListener {

    private static WAdminResource bundle = WAdminResource.getBundle( ViewDataPanel.class );

    private ViewDataModel m_model;

    private JTable m_table;

    private JLabel m_status = new JLabel( " " );

    private Window m_window;

    private boolean m_fromClosingFrame = false;

    /** Creates the panel showing the model and registers it with the model. */
    public ViewDataPanel( ViewDataModel model ) {
        super( new BorderLayout() );
        m_model = model;
        // Added before the table's own listener, so it runs after the table has made its columns.
        model.addTableModelListener( e -> {
            // Only a structure change, which rebuilds the table's columns, resets the headers; row
            // events leave them.
            if ( e.getFirstRow() == TableModelEvent.HEADER_ROW ) {
                updateHeaders();
            }
        } );
        m_table = new JTable( model );
        // Columns keep their widths, and a wide table scrolls sideways instead of squeezing.
        m_table.setAutoResizeMode( JTable.AUTO_RESIZE_OFF );
        JScrollPane scrollPane = new JScrollPane( m_table );
        // Every scroll or resize of the viewport may read ahead; readAhead() ignores it while a
        // fetch runs.
        scrollPane.getViewport().addChangeListener( e -> readAhead() );
        add( scrollPane, BorderLayout.CENTER );
        add( m_status, BorderLayout.SOUTH );
        // Registered only after m_table exists, so the model's events always find the table.
        model.setViewDataPanel( this );
        model.addViewDataModelListener( this );
    }

    /** Returns true when the window was closed while a fetch was running. */
    public boolean isFromClosingFrame() {
        return m_fromClosingFrame;
    }

    /** Disposes the model, its connection manager and the window holding the panel. */
    public void closeParentFrame() {
        // Run later on the event thread, so callers on any thread can use it. The window is
        // disposed even when disposing the model or manager fails, which is only logged.
        SwingUtilities.invokeLater( () -> {
            try {
                ConnectionManager connectionManager = m_model.getConnectionManager();
                m_model.dispose();
                if ( connectionManager != null ) {
                    connectionManager.dispose();
                }
            }
            catch ( ViewDataException e ) {
                Workspace.getDefaultLogger().error( "", e );
            }
            Window window = SwingUtilities.getWindowAncestor( this );
            if ( window != null ) {
                window.dispose();
            }
        } );
    }

    /** Watches the window the panel is put in, to close the view with it. */
    public void addNotify() {
        super.addNotify();
        Window window = SwingUtilities.getWindowAncestor( this );
        // addNotify() can run again when the panel is re-added, so a listener is added only once
        // per window.
        if ( window != null && window != m_window ) {
            m_window = window;
            window.addWindowListener( new WindowAdapter() {
                public void windowClosing( WindowEvent e ) {
                    // The window stays open for now; isFromClosingFrame() reports that a close is
                    // pending once the fetch ends.
                    if ( m_model.isFetchDataRunning() ) {
                        m_fromClosingFrame = true;
                    }
                    else {
                        closeParentFrame();
                    }
                }
            } );
        }
    }

    /** Updates the status on row count changes and the headers on label changes. */
    public void propertyChange( PropertyChangeEvent evt ) {
        // A label change updates the headers on the calling thread; all other properties are
        // handled on the event thread.
        if ( ViewDataModel.PROPERTY_COLUMN_DISPLAY_LABEL.equals( evt.getPropertyName() ) ) {
            updateHeaders();
        }
        else {
            SwingUtilities.invokeLater( () -> {
                m_table.repaint();
                showRowCount();
            } );
        }
    }

    /** Shows that the data is being read. */
    public void fetchStarted() {
        showStatus( bundle.getString( "ViewDataPanel.Fetching.txt" ), false );
    }

    /** Nothing to do: fetchComplete follows. */
    public void fetchSuccessful() {
    }

    /** Shows the row count. */
    public void fetchComplete() {
        // After an error the status keeps the message that fetchError() showed.
        if ( !m_model.hasDataFetchError() ) {
            SwingUtilities.invokeLater( this::showRowCount );
        }
    }

    /** Shows the error. */
    public void fetchError( String message, ViewDataException e ) {
        showStatus( message, true );
    }

    /** Shows the error. */
    public void cellUpdateFailed( Object value, int row, int column, ViewDataException e ) {
        showEditError( e );
    }

    /** Shows the error. */
    public void rowUpdateFailed( int row, List values, ViewDataException e ) {
        showEditError( e );
    }

    /** Shows the error. */
    public void rowAppendFailed( List values, ViewDataException e ) {
        showEditError( e );
    }

    /** Shows the error. */
    public void rowDeleteFailed( int row, ViewDataException e ) {
        showEditError( e );
    }

    private void showEditError( ViewDataException e ) {
        showStatus( bundle.formatString( "ViewDataPanel.EditFailed.fmt", e.getMessage() ), true );
    }

    private void showStatus( String text, boolean error ) {
        SwingUtilities.invokeLater( () -> {
            m_status.setForeground( error ? Color.RED : getForeground() );
            m_status.setText( text );
        } );
    }

    private void showRowCount() {
        // There is no row count to show before a data manager exists.
        if ( m_model.getDataManager() != null ) {
            String key = m_model.isRowCountKnown() ? "ViewDataPanel.Rows.fmt" : "ViewDataPanel.RowsSoFar.fmt";
            m_status.setForeground( getForeground() );
            m_status.setText( bundle.formatString( key, String.valueOf( m_model.getRowCount() ) ) );
        }
    }

    private void updateHeaders() {
        for ( int i = 0; i < m_table.getColumnModel().getColumnCount(); i++ ) {
            TableColumn column = m_table.getColumnModel().getColumn( i );
            // The model index is used because the user may have moved columns, so view and model
            // positions differ.
            column.setHeaderValue( m_model.getColumnDisplayName( column.getModelIndex() ) );
        }
        m_table.getTableHeader().repaint();
    }

    /** Reads rows ahead of the last visible row, as the model's estimator says. */
    private void readAhead() {
        // Nothing is read before a data manager exists or while a fetch runs.
        if ( m_model.getDataManager() == null || m_model.isFetchDataRunning() ) {
            return;
        }
        Rectangle view = m_table.getVisibleRect();
        // rowAtPoint() gives -1 when the view reaches below the last row. The last row read then
        // stands in, so the estimator sees the view at the end.
        int last = m_table.rowAtPoint( new Point( view.x, view.y + view.height - 1 ) );
        int row = m_model.getRSAbsoluteEstimator().getRowToRead( last < 0 ? m_model.getRowCount() - 1 : last );
        if ( row >= 0 ) {
            try {
                m_model.peek( row );
            }
            catch ( SQLException e ) {
                showStatus( e.getMessage(), true );
            }
        }
    }
}
