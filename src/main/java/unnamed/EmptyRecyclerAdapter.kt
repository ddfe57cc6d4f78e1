package unnamed

/**
 * Hands the data manager and scheduler to its base and declares no members of its own.
 */
class EmptyRecyclerAdapter protected constructor(dataManager: DataManager, schedulerProvider: SchedulerProvider) :
    BaseViewModel<Any>(dataManager, schedulerProvider) {
}
