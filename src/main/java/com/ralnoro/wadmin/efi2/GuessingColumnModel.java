package com.ralnoro.wadmin.efi2;

import com.ralnoro.wadmin.efi2.GuessingColumnModel.GuessingColumn;

/**
 * GuessingColumnModel.
 */
public class GuessingColumnModel {

    public GuessingColumnModel() {
        throw new UnsupportedOperationException( "External-file column guessing (J5)" );
    }

    public void addColumn( GuessingColumn p0 ) {
        throw new UnsupportedOperationException( "External-file column guessing (J5)" );
    }

    /**
     * GuessingColumn.
     */
    public static class GuessingColumn {

        public GuessingColumn() {
            throw new UnsupportedOperationException( "External-file column guessing (J5)" );
        }

        public void setPosition( int p0 ) {
            throw new UnsupportedOperationException( "External-file column guessing (J5)" );
        }

        public void setName( String p0 ) {
            throw new UnsupportedOperationException( "External-file column guessing (J5)" );
        }

        public void setWidth( int p0 ) {
            throw new UnsupportedOperationException( "External-file column guessing (J5)" );
        }

        public int getWidth() {
            throw new UnsupportedOperationException( "External-file column guessing (J5)" );
        }

        public void setDecimalWidth( int p0 ) {
            throw new UnsupportedOperationException( "External-file column guessing (J5)" );
        }
    }
}
