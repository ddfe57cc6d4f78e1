/*
 * Adds every element, using bulk addAll for Collections; returns whether anything changed.
 */
package unnamed

public fun <T> MutableCollection<in T>.addAll(elements: Iterable<T>): Boolean {
    if (elements is Collection) return addAll(elements)
    var result = false
    for (item in elements) if (add(item)) result = true
    return result
}
