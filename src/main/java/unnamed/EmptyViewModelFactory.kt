package unnamed

/**
 * The protected constructor lets only subclasses create this; both base arguments are null.
 */
class EmptyViewModelFactory protected constructor() : BaseViewModel<Any>(null, null)
