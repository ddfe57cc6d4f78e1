/*
 * Yields ints from first by step until the value equals last, then clears hasNext, so (1, 5, 2)
 * yields 1, 3 and 5. When first already lies past last for the step's sign, no element is
 * produced.
 */
package unnamed

import java.util.NoSuchElementException

internal class IntProgressionIterator(first: Int, last: Int, step: Int) : IntIterator() {
    private val step: Int = step
    private val finalElement: Int = last
    private var hasNext: Boolean = if (step > 0) first <= last else first >= last
    private var next: Int = if (hasNext) first else finalElement

    override fun hasNext(): Boolean = hasNext

    override fun nextInt(): Int {
        val value = next
        if (value == finalElement) {
            if (!hasNext) throw NoSuchElementException()
            hasNext = false
        } else {
            next += step
        }
        return value
    }
}
