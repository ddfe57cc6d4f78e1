package unnamed

/**
 * Callbacks shared by the view models.
 */
object Subscribers {

    /**
     * Set as a cleared model's subscriber: a result arriving after clearing is an error.
     */
    @JvmField
    val COMPLETED: ResultCallback<Any> = object : ResultCallback<Any> {
        override fun onResult(result: Any) {
            throw IllegalStateException("This subscriber is already complete")
        }

        override fun toString(): String = "Subscribers.COMPLETED"
    }
}
