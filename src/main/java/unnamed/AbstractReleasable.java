/*
 * Gives Releasable types a close() that just calls release(), plus static helpers that release one
 * possibly null item or every value of a Map or SparseArray and then empty it.
 */
package unnamed;

import android.util.SparseArray;

import java.util.Map;

public abstract class AbstractReleasable implements Releasable {

    @Override
    public final void close() throws Exception {
        // close() is final, so subclasses change cleanup only by overriding release().
        release();
    }

    public static void releaseQuietly(Releasable releasable) {
        if (releasable != null) {
            releasable.release();
        }
    }

    public static <T extends Releasable> void releaseMapValues(Map<?, T> map) {
        for (T releasable : map.values()) {
            releaseQuietly(releasable);
        }
        // The map is cleared only after the loop finishes, so a release() that throws leaves the
        // map uncleared.
        map.clear();
    }

    public static <T extends Releasable> void releaseSparseValues(SparseArray<T> map) {
        int c = map.size();
        for (int i = 0; i < c; i++) {
            releaseQuietly(map.valueAt(i));
        }
        map.clear();
    }
}
