package unnamed

/**
 * Compares two nullable Comparable objects,
 * null is less than any non-null value.
 */
fun <T : Comparable<T>> compareNullable(x: T?, y: T?): Int {
  // The identity check also makes two nulls equal, so compareNullable(null, null) is 0 and
  // compareNullable(null, 3) is -1.
  if (x === y) return 0
  if (x == null) return -1
  if (y == null) return 1
  return x.compareTo(y)
}
