package unnamed

/**
 * Adds nothing to BaseViewModel; it only fixes the type argument to Any.
 */
class GenericViewModel(
    dataManager: DataManager,
    schedulerProvider: SchedulerProvider
) : BaseViewModel<Any>(
    dataManager,
    schedulerProvider
)
