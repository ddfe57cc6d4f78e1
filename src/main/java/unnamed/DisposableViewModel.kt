/*
 * ViewModel that is its own result callback and lazily swaps in a subscriber wrapped by the
 * container's Subscribable. dependencyContainer must be set before getSubscriber runs, and before
 * onCleared when a wrapper was made, or the !! throws. On clearing, a distinct wrapper is handed
 * to subscribe and the field becomes Subscribers.COMPLETED.
 */
package unnamed

import androidx.lifecycle.ViewModel

abstract class DisposableViewModel : ViewModel(), ResultCallback<Any> {

    @Transient
    private var subscriber: ResultCallback<Any>? = null
    var dependencyContainer: ComponentProvider2? = null

    override fun onCleared() {
        val sub = subscriber
        if (sub != null && sub !== this) {
            requireDependencyContainer().get(Subscribable.Key)!!.subscribe(sub)
        }
        subscriber = Subscribers.COMPLETED
    }

    open fun requireDependencyContainer(): ComponentProvider2 {
        return dependencyContainer!!
    }

    fun getSubscriber(): ResultCallback<Any> {
        var current = this.subscriber
        if (current == null) {
            val subscribable = requireDependencyContainer().get(Subscribable.Key)
            // With no Subscribable the model itself is cached, so the lookup runs only once.
            current = subscribable?.wrap(this) ?: this
            this.subscriber = current
        }

        return current

    }
}
