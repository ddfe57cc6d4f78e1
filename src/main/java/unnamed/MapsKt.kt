package unnamed

import java.util.NoSuchElementException

/**
 * Returns the value for the given key or fails with an exception if the given key is missing.
 * Maps made by withDefault answer the lookup themselves (getValue reaches their default).
 */
fun <K, V> Map<K, V>.getOrImplicitDefault(key: K): V {
    if (javaClass.name.startsWith("kotlin.collections.") && javaClass.name.endsWith("MapWithDefaultImpl"))
        return this.getValue(key)
    val value = get(key)
    // A stored null value is returned as is; only a key that is absent throws.
    if (value == null && !containsKey(key)) {
        throw NoSuchElementException("Key $key is missing in the map.")
    }
    @Suppress("UNCHECKED_CAST")
    return value as V
}
