package unnamed

/**
 * The protected constructor lets only subclasses create this, with the data manager and scheduler
 * its base needs.
 */
class EmptyViewModelFactory protected constructor(dataManager: DataManager, schedulerProvider: SchedulerProvider) :
    BaseViewModel<Any>(dataManager, schedulerProvider)
