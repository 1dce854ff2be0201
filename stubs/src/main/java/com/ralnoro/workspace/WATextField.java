/* Stand-in for the desktop shell's text field. */
package com.ralnoro.workspace;

import javax.swing.JTextField;
import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;

/**
 * A text field that can limit the number of characters typed or set.
 */
public class WATextField extends JTextField {

    private int m_iBehavior;
    private int m_iMaxCharacters = Integer.MAX_VALUE;

    /** Creates an empty field. */
    public WATextField() {
        ((AbstractDocument) getDocument()).setDocumentFilter( new DocumentFilter() {
            public void insertString( FilterBypass fb, int offset, String s, AttributeSet a ) throws BadLocationException {
                replace( fb, offset, 0, s, a );
            }

            public void replace( FilterBypass fb, int offset, int length, String s, AttributeSet a ) throws BadLocationException {
                int iRoom = m_iMaxCharacters - fb.getDocument().getLength() + length;
                if (s != null && s.length() > iRoom)
                    s = s.substring( 0, Math.max( 0, iRoom ) );
                fb.replace( offset, length, s, a );
            }
        } );
    }

    /** Sets the field's input behaviour flags (0: plain text). */
    public void setBehavior( int iBehavior ) {
        m_iBehavior = iBehavior;
    }

    /** Limits the text to the given number of characters. */
    public void setMaxCharacters( int iMax ) {
        m_iMaxCharacters = iMax;
    }
}
