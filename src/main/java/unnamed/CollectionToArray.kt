/*
 * Copies a collection's elements into an array, trusting its iterator rather than its size. The
 * size only sets the first capacity: the array grows by about half when the iterator yields more
 * elements and is trimmed when it yields fewer. The second overload writes into the caller's array
 * when that array is large enough.
 */
package unnamed

object CollectionToArray {
    @JvmField
    val EMPTY  = arrayOf<Any?>()

    @JvmStatic
    fun toArray(collection: Collection<*>): Array<Any?> {
        val size = collection.size
        return (if (size != 0) {
            val it = collection.iterator()
            // A positive size with an iterator that yields nothing still returns EMPTY.
            if (!it.hasNext()) EMPTY
            else {
                var idx = 0
                var r = arrayOfNulls<Any?>(size)
                while (true) {
                    r[idx++] = it.next()
                    if (idx >= r.size) {
                        if (!it.hasNext())
                            return r
                        // Grows by about half: with idx 10, 31 ushr 1 gives 15. On overflow
                        // newCapacity is not above idx, so it jumps to Int.MAX_VALUE - 2, or
                        // throws once idx is already there.
                        var newCapacity = (idx * 3 + 1) ushr 1
                        if (newCapacity <= idx) {
                            newCapacity = if (idx < Int.MAX_VALUE - 2) Int.MAX_VALUE - 2 else throw OutOfMemoryError()
                        }
                        r = r.copyOf(newCapacity)
                    } else {
                        if (!it.hasNext())
                            // The iterator ran out early, so only the idx filled slots are kept.
                            return r.copyOf(idx)
                    }
                }
            }
        }
        else EMPTY) as Array<Any?>
    }

    @JvmStatic
    fun toArray(collection: Collection<*>, a: Array<Any?>?): Array<Any?> {
        if (a == null) throw NullPointerException()
        val size = collection.size
        return (if (size == 0) {
            // An empty collection returns a itself, with its first slot set to null to mark the
            // end.
            if (a.size > 0) a[0] = null
            a
        } else {
            val it = collection.iterator()
            if (!it.hasNext()) {
                if (a.size > 0) a[0] = null
                a
            } else {
                var idx = 0
                var r = if (size <= a.size)
                    a
                else {
                    // When a is too small, a new array with a's component type and size slots is
                    // created.
                    val newArray = java.lang.reflect.Array.newInstance(a.javaClass.componentType, size)
                    newArray as Array<Any?>
                }
                while (true) {
                    r[idx++] = it.next()
                    if (idx >= r.size) {
                        if (!it.hasNext()) return r
                        var newCapacity = (idx * 3 + 1) ushr 1
                        if (newCapacity <= idx) {
                            newCapacity = if (idx < Int.MAX_VALUE - 2) Int.MAX_VALUE - 2 else throw OutOfMemoryError()
                        }
                        r = r.copyOf(newCapacity)
                    } else {
                        if (!it.hasNext())
                            return if (r === a) {
                                // The caller's array held everything, so the slot after the last
                                // element is nulled to mark the end.
                                a[idx] = null
                                a
                            }
                            else r.copyOf(idx)
                    }
                }
            }
        }) as Array<Any?>
    }
}
