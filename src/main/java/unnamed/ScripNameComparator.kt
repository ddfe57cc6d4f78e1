/*
 * Orders ScripEntity items by lotSize; any other element type fails the cast.
 */
package unnamed

import com.solnonex.xts.data.local.db.entity.ScripEntity

class ScripNameComparator<T> : Comparator<T> {
    override fun compare(s1: T, s2: T): Int {
        return compareValues((s1 as ScripEntity).lotSize,(s2 as ScripEntity).lotSize)
    }
}
