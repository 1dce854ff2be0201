package com.ralnoro.wadmin;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.WeakHashMap;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.Timer;
import javax.swing.text.JTextComponent;

/**
 * Test helper that answers the modal dialogs code under test opens (MessageUtil's JOptionPane
 * dialogs), so tests don't block under Xvfb:
 * <pre>
 *   DialogCloser.start();                        // or start( JOptionPane.NO_OPTION )
 *   ... code that may show messages ...
 *   List&lt;String&gt; texts = DialogCloser.stop(); // the messages seen, in order
 * </pre>
 * Every 100 ms (on the event thread) it looks for showing modal JDialogs. For one holding a
 * JOptionPane it records the message text (a details message gives its lines joined by "\n")
 * and chooses the option: JOptionPane.OK_OPTION/YES_OPTION (0, the default), NO_OPTION, ..., or,
 * when the pane has its own option buttons, the one at that index; an input dialog with a list of
 * choices gets its initial choice, else its first. Any other modal dialog (e.g.
 * SASLogDialog) is closed and its title recorded. Non-modal windows (a wizard shown with
 * setModal(false)) and dialogs the user cannot close (OpRequestUI's progress dialog, which closes
 * itself when its work ends) are left alone. Calling start again changes the option and clears the texts.
 */
public final class DialogCloser {

    /**
     * Only touched in synchronized methods.
     */
    private static final List<String> s_texts = new ArrayList<>();
    /**
     * Weak keys let disposed dialogs drop out. The set holds the dialogs seen on one look and not
     * yet answered.
     */
    private static final Set<Window> s_shown = Collections.newSetFromMap( new WeakHashMap<>() );
    private static Timer s_timer;

    private DialogCloser() {
    }

    /** Starts answering dialogs with OK / Yes. */
    public static void start() {
        start( JOptionPane.OK_OPTION );
    }

    /** Starts answering dialogs with the given option. */
    public static synchronized void start( int iOption ) {
        // Stopping first leaves at most one timer running.
        stop();
        // A Swing Timer fires on the event thread, so the dialogs are read and closed there.
        s_timer = new Timer( 100, e -> closeDialogs( iOption ) );
        s_timer.start();
    }

    /** Stops answering dialogs and returns the texts recorded since start. */
    public static synchronized List<String> stop() {
        if (s_timer != null)
            s_timer.stop();
        s_timer = null;
        List<String> texts = new ArrayList<>( s_texts );
        s_texts.clear();
        return texts;
    }

    private static void closeDialogs( int iOption ) {
        for (Window w : Window.getWindows()) {
            // Forgetting it here makes a dialog shown again wait one more tick.
            if (!(w instanceof JDialog) || !w.isShowing() || !((JDialog) w).isModal()
                || ((JDialog) w).getDefaultCloseOperation() == JDialog.DO_NOTHING_ON_CLOSE) {
                s_shown.remove( w );
                continue;
            }
            // Answered from the second look on: a JOptionPane resets its value when its dialog's
            // componentShown event arrives, which may come after the first look.
            if (s_shown.add( w ))
                continue;
            JDialog dlg = (JDialog) w;
            // A dialog with an empty content pane is treated as an other dialog and disposed.
            Component c = dlg.getContentPane().getComponentCount() == 0 ? null : dlg.getContentPane().getComponent( 0 );
            if (c instanceof JOptionPane) {
                JOptionPane pane = (JOptionPane) c;
                record( text( pane.getMessage() ) );
                Object[] aOptions = pane.getOptions();
                // an input dialog (a choice from a list) is answered with its initial, else first, choice
                if (pane.getWantsInput() && pane.getSelectionValues() != null && pane.getSelectionValues().length > 0)
                    pane.setInputValue( Objects.requireNonNullElse( pane.getInitialSelectionValue(), pane.getSelectionValues()[0] ) );
                // The index is clamped: option 2 on a pane with two buttons picks the second.
                // Setting the value is what closes an option pane's dialog.
                pane.setValue( aOptions == null ? Integer.valueOf( iOption ) : aOptions[Math.min( iOption, aOptions.length - 1 )] );
            } else {
                record( dlg.getTitle() );
                // Disposed without any answer.
                dlg.dispose();
            }
        }
    }

    private static synchronized void record( String sText ) {
        s_texts.add( sText );
    }

    private static String text( Object message ) {
        if (message instanceof Object[]) {
            StringBuilder sb = new StringBuilder();
            for (Object part : (Object[]) message)
                sb.append( sb.length() == 0 ? "" : "\n" ).append( text( part ) );
            return sb.toString();
        }
        if (message instanceof Component)
            return Objects.toString( findText( (Component) message ), "" );
        // A null message is recorded as "null".
        return String.valueOf( message );
    }

    private static String findText( Component c ) {
        if (c instanceof JTextComponent)
            return ((JTextComponent) c).getText();
        for (int i = 0; c instanceof Container && i < ((Container) c).getComponentCount(); i++) {
            String s = findText( ((Container) c).getComponent( i ) );
            if (s != null)
                return s;
        }
        return null;
    }
}
