/*
 * Enumerates three states; the constants carry no data or behavior.
 */
package unnamed

enum class CoroutineState {
    COROUTINE_SUSPENDED,
    UNDECIDED,
    RESUMED
}
