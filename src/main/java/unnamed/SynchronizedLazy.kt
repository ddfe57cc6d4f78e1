/*
 * A thread-safe lazy value that uses double-checked locking. Reads go through a volatile field,
 * and the initializer runs at most once under the lock.
 */
package unnamed

import java.io.Serializable

class SynchronizedLazy<out T>(initializer: () -> T, lock: Any? = null) : Lazy<T>, Serializable {
    private var initializer: (() -> T)? = initializer
    /**
     * The UninitializedValue sentinel marks "not computed yet", so a computed null is still cached
     * as a real value.
     */
    @Volatile private var cachedValue: Any? = UninitializedValue
    /**
     * Without a lock from the caller, the instance locks on itself.
     */
    private val lock: Any = lock ?: this

    override val value: T
        get() {
            val current = cachedValue
            // Fast path: once the value is set, reads skip synchronization.
            if (current !== UninitializedValue) {
                @Suppress("UNCHECKED_CAST")
                return current as T
            }

            return synchronized(lock) {
                val lockedValue = cachedValue
                // A second check is needed because another thread may have finished initializing
                // while this one waited for the lock.
                if (lockedValue !== UninitializedValue) {
                    @Suppress("UNCHECKED_CAST") (lockedValue as T)
                } else {
                    val typedValue = initializer!!()
                    cachedValue = typedValue
                    // Dropping the initializer releases whatever it captured.
                    initializer = null
                    typedValue
                }
            }
        }

    override fun isInitialized(): Boolean = cachedValue !== UninitializedValue

    /**
     * This never triggers initialization; it only reads the value if it already exists.
     */
    override fun toString(): String = if (isInitialized()) value.toString() else "Lazy value not initialized yet."

}
