package com.ralnoro.wadmin.app;

import javax.swing.Icon;

/**
 * AppIconFactory.
 */
public class AppIconFactory {

    public static AppIconFactory getInstance() {
        throw new UnsupportedOperationException( "Job-diagram copy and paste, and paste into folders (J6-J8)" );
    }

    public Icon getIconForAction( String p0 ) {
        throw new UnsupportedOperationException( "Job-diagram copy and paste, and paste into folders (J6-J8)" );
    }
}
