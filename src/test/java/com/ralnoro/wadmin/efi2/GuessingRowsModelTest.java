/*
 * Tests how GuessingRowsModel derives columns of an external file, with names, widths, informats
 * and formats read back as strings. Rows are either read from a temporary semicolon-separated file
 * through the default app server or set directly with setRows. ExternalTableDataModel holds the
 * settings (delimiter, merging of adjacent delimiters, guessing range, columns per record, access
 * method); the rows model reads them when asked for its columns, so a setting changed after
 * setRows still applies. loadRows is run on the event thread through onEdt, which also ensures a
 * window is active for its wait cursor.
 */
package com.ralnoro.wadmin.efi2;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ralnoro.metadata.remote.MdFactory;
import com.ralnoro.wadmin.DialogCloser;
import com.ralnoro.wadmin.efi2.FixedWidthRecordTokenizer.Interval;
import com.ralnoro.workspace.Workspace;
import com.ralnoro.workspace.WsAppServer;

import java.awt.KeyboardFocusManager;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;

/**
 * Guessing the columns of an external file through the app-server stand-in.
 */
public class GuessingRowsModelTest {

    private static WsAppServer s_appServer;
    private static String s_file;

    @BeforeAll
    static void setUp() throws Exception {
        MdFactory.getInstance().loadRepository( "src/test/resources/repository.xml" );
        // Set before the default app server is created here.
        System.setProperty( "wadmin.appserver.script", "src/test/resources/appserver.sql" );
        s_appServer = WsAppServer.createDefaultAppServer();
        Path file = Files.createTempFile( "efi", ".csv" );
        file.toFile().deleteOnExit();
        // A header line and three data lines: "Zoë" has a non-ASCII letter, "1,234.75" a thousands
        // separator, the dates come in two styles and in mixed case, and one time has seconds.
        Files.writeString( file, "id;name;price;day;date;time\n1;Al;12.5;2024-01-31;31JAN2024;08:30\n"
            + "2;Zoë;1,234.75;2024-02-29;1feb2024;17:45:10\n3;Bob;-3;2023-12-01;15MAR2023;23:59\n", StandardCharsets.UTF_8 );
        s_file = file.toString();
    }

    @Test
    void testGuessColumnsOfDelimitedFile() throws Throwable {
        ExternalTableDataModel model = new ExternalTableDataModel( s_appServer, s_file );
        model.setEncoding( "UTF-8" );
        model.setDelimited( ";", "", false );
        // Guessing starts at the second record, past the header, so the three data lines become
        // the rows; the file has fewer than the ten records allowed.
        model.setGuessingRecords( 2, 10 );
        GuessingRowsModel rows = new GuessingRowsModel( model );
        onEdt( () -> rows.loadRows() );
        assertEquals( 3, rows.getRows().size() );
        assertTrue( rows.getRows().get( 0 ).toString().startsWith( "1;Al;" ) );

        GuessingColumnModel columns = rows.getColumns();
        // Names are generated rather than taken from the skipped header line.
        assertEquals( "Column1 Column2 Column3 Column4 Column5 Column6", names( columns ) );
        // Widths are the longest value in bytes: "1", "Zoë" (four bytes in UTF-8), "1,234.75",
        // "2024-01-31", "31JAN2024" and "17:45:10".
        assertEquals( "[1, 4, 8, 10, 9, 8]", Arrays.toString( widths( columns ) ) );
        // Two decimals, as in 1,234.75, outweigh the one of 12.5.
        assertEquals( 2, columns.getColumn( 2 ).getDecimalWidth() );
        assertEquals( "N BEST32. 1.|C $4. $4.|N COMMA32. COMMA9.2|N YYMMDD10. YYMMDD10.|N DATE9. DATE9.|N TIME8. TIME8.",
            formats( columns ) );
    }

    @Test
    void testDelimitedSplitting() throws Exception {
        ExternalTableDataModel model = new ExternalTableDataModel( s_appServer, s_file );
        GuessingRowsModel rows = new GuessingRowsModel( model );
        // Rows are set directly, so nothing is read from the file, and the delimiter is set
        // afterwards.
        rows.setRows( Arrays.asList( "ab,,cde", "x,,y, " ) );
        model.setDelimited( ",", "", false );
        GuessingColumnModel columns = rows.getColumns();
        // Adjacent commas give an empty column of width 0; " " is the fourth field of the second
        // row only, width 1.
        assertEquals( "[2, 0, 3, 1]", Arrays.toString( widths( columns ) ) );
        assertEquals( "C $2. $2.|C $1. $1.|C $3. $3.|C $1. $1.", formats( columns ) );

        // With the third argument true the empty fields between adjacent commas are dropped,
        // leaving ab/x, cde/y and " ".
        model.setDelimited( ",", "", true );
        assertEquals( "[2, 3, 1]", Arrays.toString( widths( rows.getColumns() ) ) );

        // The expected result is two columns: a character one three wide, as "1,5" is, and a
        // numeric one four wide with two decimals, as "2.25" is, with "30" and "4" in the second
        // row.
        model.setDelimited( ",", ";|", true );
        rows.setRows( Arrays.asList( "1,5;|2.25", "30||4" ) );
        columns = rows.getColumns();
        assertEquals( "[3, 4]", Arrays.toString( widths( columns ) ) );
        assertEquals( "C $3. $3.|N BEST32. 4.2", formats( columns ) );
    }

    @Test
    void testFixedWidthCountsBytes() throws Exception {
        ExternalTableDataModel model = new ExternalTableDataModel( s_appServer, s_file );
        GuessingRowsModel rows = new GuessingRowsModel( model );
        // Intervals count bytes from 1: "Zoë" fills bytes 1 to 4 and "42.5" bytes 5 to 8; "x" lies
        // past the last interval and "Bo" is short.
        rows.setRows( Arrays.asList( "Zoë42.5", "Al  7.25x", "Bo" ) );
        rows.setIntervals( new Interval[] { new Interval( 1, 4 ), new Interval( 5, 8 ) } );
        GuessingColumnModel columns = rows.getColumns();
        assertEquals( 2, rows.getColumnCount() );
        assertEquals( "[4, 4]", Arrays.toString( widths( columns ) ) );
        // The numeric informat is the interval width, 4; the format 5.2 holds two integer digits,
        // the point and two decimals of 42.5 and 7.25.
        assertEquals( "C $4. $4.|N 4. 5.2", formats( columns ) );
    }

    /** A numeric format holds the longest integer part, a sign, the point and the decimals. */
    @Test
    void testNumericFormatWidths() throws Exception {
        ExternalTableDataModel model = new ExternalTableDataModel( s_appServer, s_file );
        model.setDelimited( ",", "", false );
        GuessingRowsModel rows = new GuessingRowsModel( model );
        rows.setRows( Arrays.asList( "2.5,1234,-3", "3.75,0.125,12", "10" ) );
        // Traced: 2.5, 3.75 and 10 give 2 + 1 + 2 = 5.2; 1234 and 0.125 give 4 + 1 + 3 = 8.3; -3
        // and 12 give two digits plus a sign, 3.
        assertEquals( "N BEST32. 5.2|N BEST32. 8.3|N BEST32. 3.", formats( rows.getColumns() ) );
    }

    @Test
    void testRecordsAcrossLinesAndRecordLength() throws Exception {
        ExternalTableDataModel model = new ExternalTableDataModel( s_appServer, s_file );
        model.setDelimited( ",", "", false );
        model.setColumnsPerRecord( 3 );
        GuessingRowsModel rows = new GuessingRowsModel( model );
        // records 1,2,3 / 4,55,6 / 777,8,9: the second spans the lines and the last ends the file
        rows.setRows( Arrays.asList( "1,2,3,4", "55,6,777,8,9" ) );
        // Column widths: 1, 4, 777 give 3; 2, 55, 8 give 2; 3, 6, 9 give 1.
        assertEquals( "[3, 2, 1]", Arrays.toString( widths( rows.getColumns() ) ) );

        // Columns per record is reset to 0 so only the record length shapes the records.
        model.setColumnsPerRecord( 0 );
        rows.setRecordLength( 5 );
        rows.setRows( Arrays.asList( "abc,defgh,ij", "k" ) );
        // The expected widths match each line cut to five characters: "abc,d" and "k" split into
        // "abc" and "d".
        assertEquals( "[3, 1]", Arrays.toString( widths( rows.getColumns() ) ) );
    }

    @Test
    void testUnreadableStarts() throws Throwable {
        ExternalTableDataModel model = new ExternalTableDataModel( s_appServer, s_file );
        model.setGuessingRecords( 5, 10 );
        GuessingRowsModel rows = new GuessingRowsModel( model );
        // The file has four lines, so starting at the fifth throws, and the rows stay empty.
        assertThrows( GuessingRowsModel.StartValueTooLargeException.class, () -> onEdt( () -> rows.loadRows() ) );
        assertEquals( 0, rows.getRows().size() );

        // HTTP access without a URL: loading shows one message naming the URL instead of throwing.
        model.setAccessMethod( ExternalTableDataModel.ACCESS_HTTP, null );
        DialogCloser.start();
        onEdt( () -> rows.loadRows( 1, 10 ) );
        List<String> texts = DialogCloser.stop();
        assertEquals( 1, texts.size() );
        assertTrue( texts.get( 0 ).contains( "URL" ), texts.get( 0 ) );
    }

    /**
     * Runs the work on the event thread, as the importer does, and rethrows what it throws. loadRows
     * sets the wait cursor on the active window, so the workspace is shown again first when none is
     * active (a closed message box leaves none on a display without a window manager).
     */
    private static void onEdt( Executable work ) throws Throwable {
        if (KeyboardFocusManager.getCurrentKeyboardFocusManager().getActiveWindow() == null) {
            SwingUtilities.invokeAndWait( () -> {
                Workspace.getWorkspace().setVisible( false );
                Workspace.getWorkspace().setVisible( true );
            } );
        }
        // Waits up to five seconds, 50 tries of 100 ms, for a window to become active.
        for (int i = 0; i < 50 && KeyboardFocusManager.getCurrentKeyboardFocusManager().getActiveWindow() == null; i++)
            Thread.sleep( 100 );
        // A one-element array carries the throwable out of the lambda, which cannot assign a local
        // variable.
        Throwable[] thrown = new Throwable[1];
        SwingUtilities.invokeAndWait( () -> {
            try {
                work.execute();
            } catch (Throwable t) {
                thrown[0] = t;
            }
        } );
        // Rethrowing on the calling thread lets assertThrows see the original exception.
        if (thrown[0] != null)
            throw thrown[0];
    }

    private static String names( GuessingColumnModel columns ) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < columns.getColumnCount(); i++)
            sb.append( i == 0 ? "" : " " ).append( columns.getColumn( i ).getName() );
        return sb.toString();
    }

    private static int[] widths( GuessingColumnModel columns ) {
        int[] widths = new int[columns.getColumnCount()];
        for (int i = 0; i < widths.length; i++)
            widths[i] = columns.getColumn( i ).getWidth();
        return widths;
    }

    private static String formats( GuessingColumnModel columns ) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < columns.getColumnCount(); i++) {
            GuessingColumnModel.GuessingColumn c = columns.getColumn( i );
            // Each column reads as "N" or "C", then informat and format, columns joined by "|".
            sb.append( i == 0 ? "" : "|" ).append( c.isNumeric() ? "N " : "C " ).append( c.getInformat() ).append( " " ).append( c.getFormat() );
        }
        return sb.toString();
    }
}
