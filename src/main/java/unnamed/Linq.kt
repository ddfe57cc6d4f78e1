package unnamed

/**
 * Entry points of the list queries: each wraps a copy of the source (null reads as empty) in a
 * LinqQuery, so the source itself is never changed.
 */
object Linq {

    @JvmStatic
    fun <T> stream(source: Iterable<T>?): LinqQuery<T> = LinqQuery(source)

    @JvmStatic
    fun <T> from(source: Iterable<T>?): LinqQuery<T> = LinqQuery(source)

    @JvmStatic
    fun <T> of(source: Iterable<T>?): LinqQuery<T> = LinqQuery(source)
}

/**
 * A list with query steps. Every step returns a new LinqQuery (an ArrayList), so results can be
 * cast to ArrayList whatever their size; orderBy/thenComparing also keep the order they sorted
 * by, so a later thenComparing refines it in place.
 */
class LinqQuery<T>(source: Iterable<T>? = null) : ArrayList<T>() {

    private var ordering: Comparator<T>? = null

    init {
        if (source != null) addAll(source)
    }

    fun where(predicate: Predicate<in T>): LinqQuery<T> {
        val result = LinqQuery<T>()
        for (item in this) if (predicate.apply(item)) result.add(item)
        return result
    }

    fun filter(predicate: Predicate<in T>): LinqQuery<T> = where(predicate)

    /**
     * The items that fail predicate.
     */
    fun exclude(predicate: Predicate<in T>): LinqQuery<T> = where { !predicate.apply(it) }

    fun <R> select(selector: (T) -> R): LinqQuery<R> {
        val result = LinqQuery<R>()
        for (item in this) result.add(selector(item))
        return result
    }

    fun <R> map(mapper: (T) -> R): LinqQuery<R> = select(mapper)

    fun distinct(): LinqQuery<T> = LinqQuery(LinkedHashSet(this))

    fun take(count: Int): LinqQuery<T> = LinqQuery(this.asSequence().take(count).asIterable())

    fun firstOrDefault(defaultValue: T? = null): T? = if (isEmpty()) defaultValue else this[0]

    fun sortedWith(comparator: Comparator<in T>): LinqQuery<T> {
        val result = LinqQuery<T>(this)
        result.sortWith(comparator)
        return result
    }

    fun <K : Comparable<K>> orderBy(keySelector: (T) -> K?): LinqQuery<T> =
        ordered(compareBy(keySelector))

    fun <K : Comparable<K>> orderByDescending(keySelector: (T) -> K?): LinqQuery<T> =
        ordered(compareByDescending(keySelector))

    /**
     * Sorts this query again, by its last orderBy and then by the given key (or by the key alone
     * when nothing was ordered before).
     */
    fun <K : Comparable<K>> thenComparing(keySelector: (T) -> K?): LinqQuery<T> {
        val next = compareBy(keySelector)
        val combined = ordering?.then(next) ?: next
        ordering = combined
        sortWith(combined)
        return this
    }

    fun toList(): ArrayList<T> = ArrayList(this)

    private fun ordered(comparator: Comparator<T>): LinqQuery<T> {
        val result = LinqQuery<T>(this)
        result.sortWith(comparator)
        result.ordering = comparator
        return result
    }
}
