/*
 * Declares a component that subscribes result callbacks and adapts them to a typed form, with its
 * companion serving as its lookup key.
 */
package unnamed

interface Subscribable : ComponentProvider2.Component {
    fun subscribe(resultCallback: ResultCallback<*>)
    fun <T> wrap(resultCallback: ResultCallback<in T>): ResultCallback<T>

    companion object Key : ComponentProvider2.Key<Subscribable>
}
