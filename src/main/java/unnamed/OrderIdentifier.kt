package unnamed

import java.util.concurrent.atomic.AtomicInteger

/**
 * The unique identifier an order summary gets (the ladder's orders): the time of creation with a
 * running number, so two orders in the same millisecond still differ.
 */
object OrderIdentifier {
    private val counter = AtomicInteger()

    fun create(): String = "${System.currentTimeMillis()}${counter.incrementAndGet() % 1000}"
}
