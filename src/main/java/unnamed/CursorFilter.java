/*
 * Adapts a widget Filter to a cursor source. Filtering, which Filter runs on its worker thread,
 * asks the source to query for the constraint. Publishing then swaps the new cursor into the
 * source.
 */
package unnamed;

import android.database.Cursor;
import android.widget.Filter;

public class CursorFilter extends Filter {
    public interface CursorSource {
        CharSequence convertToString(Cursor cursor);
        Cursor runQuery(CharSequence constraint);
        Cursor getCursor();
        void changeCursor(Cursor cursor);
    }

    public CursorSource source;

    public CursorFilter(CursorSource source) {
        this.source = source;
    }

    @Override
    public CharSequence convertResultToString(Object resultValue) {
        return source.convertToString((Cursor)resultValue);
    }

    @Override
    public FilterResults performFiltering(CharSequence constraint) {
        FilterResults results = new FilterResults();
        Cursor cursor = source.runQuery(constraint);
        if (cursor != null) {
            results.count = cursor.getCount();
            results.values = cursor;
        } else {
            // A null query result reports zero matches and no values.
            results.count = 0;
            results.values = null;
        }
        return results;
    }

    @Override
    public void publishResults(CharSequence constraint, FilterResults results) {
        Cursor oldCursor = source.getCursor();
        // Skips a null result and the cursor the source already holds, so the source is never
        // asked to change to the same cursor.
        if (results.values != null && results.values != oldCursor) {
            source.changeCursor((Cursor)results.values);
        }
    }
}
