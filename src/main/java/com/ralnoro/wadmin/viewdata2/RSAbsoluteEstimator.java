package com.ralnoro.wadmin.viewdata2;

/**
 * Estimates how far view data reads ahead in the result set of a model: once the view shows rows
 * near the last row read so far, the rows up to a page past the view are read, so the table grows
 * before the user reaches its end; nothing is read once the total is known.
 */
public class RSAbsoluteEstimator {

    /** The rows read ahead of the view. */
    private static final int PAGE_ROWS = 100;

    private ViewDataModel m_model;

    /** Creates the estimator of the model. */
    public RSAbsoluteEstimator( ViewDataModel model ) {
        m_model = model;
    }

    /**
     * Returns the row to read up to when the view's last visible row is the given one (-1 for none),
     * or -1 when the rows read so far suffice.
     */
    int getRowToRead( int lastVisibleRow ) {
        // Reads only once the view is within half a page of the rows read. With 300 rows read, row
        // 249 gives -1 and row 250 gives 350; with none read, -1 gives 99.
        if ( m_model.isRowCountKnown() || lastVisibleRow < m_model.getRowCount() - PAGE_ROWS / 2 ) {
            return -1;
        }
        return lastVisibleRow + PAGE_ROWS;
    }
}
