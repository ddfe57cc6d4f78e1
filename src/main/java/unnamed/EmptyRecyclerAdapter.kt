package unnamed

/**
 * Passes null for both base-class arguments and declares no members of its own.
 */
class EmptyRecyclerAdapter protected constructor() : BaseViewModel<Any>(null, null) {
}
