/*
 * Yields a DisposableViewModel receiver's subscriber, falling back to the receiver when absent.
 */
package unnamed

public fun <T> ResultCallback<T>.intercepted(): ResultCallback<T> =
    (this as? DisposableViewModel)?.getSubscriber() as ResultCallback<T>? ?: this
