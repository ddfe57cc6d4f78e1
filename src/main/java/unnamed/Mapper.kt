package unnamed

interface Mapper<T, R> {
    /**
     * Implementations override either apply or map; each one calls the other.
     */
    fun apply(value: T): R = map(value)

    fun map(value: T): R = apply(value)
}
