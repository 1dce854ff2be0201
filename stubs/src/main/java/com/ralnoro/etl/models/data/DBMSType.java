/* Stand-in for the data-integration models library: the code a DBMS type writes for a table. */
package com.ralnoro.etl.models.data;

import com.ralnoro.etl.models.job.ICodeSegment;

/**
 * Writes the code that creates a table from its columns.
 */
public class DBMSType {

    /**
     * Writes `PROC SQL; CREATE TABLE libref.table (name char(n), name num, ...); QUIT;` into the
     * segment. The libref is the table's library on the segment's server (WORK when the table has
     * none); names are quoted as the segment says. The flags and other arguments (drop first,
     * indexes, constraints, view...) are not used: the table gets its columns only.
     */
    public void create( ICodeSegment segment, IPhysicalTable table, boolean dropFirst, boolean indexes, boolean constraints,
                        boolean view, String options, Object context ) throws BadLibraryDefinitionException {
        ILibrary library = table.getClientLibrary( segment.getServer() );
        StringBuffer code = new StringBuffer( "PROC SQL;\n   CREATE TABLE " ).append( library != null ? library.getLibref() : "WORK" );
        code.append( '.' ).append( quote( table.getSASTableName(), segment.isQuoting() ) ).append( " (" );
        IColumn[] columns = table.getColumns();
        for ( int i = 0; i < columns.length; i++ ) {
            code.append( i > 0 ? ", " : "" ).append( columns[i].getColumnName( segment.isQuoting() ) );
            code.append( columns[i].isCharacter() ? " char(" + columns[i].getLength() + ")" : " num" );
        }
        code.append( ");\nQUIT;\n" );
        segment.addCode( code.toString() );
    }

    /** The name, as a name literal when quoted. */
    public static String quote( String name, boolean quoted ) {
        return quoted ? "\"" + name.replace( "\"", "\"\"" ) + "\"n" : name;
    }
}
