package unnamed

/**
 * Two values kept together, such as an expandable group and its children.
 */
class Pair2<A, B>(@JvmField var a: A?, @JvmField var b: B?) {
    /** The first value, as WatchlistDataProvider reads it. */
    val first: A? get() = a

    /** The second value, as WatchlistDataProvider reads it. */
    val second: B? get() = b
}
