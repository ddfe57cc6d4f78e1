package unnamed

/**
 * Adds no members; all behaviour comes from BaseViewModel.
 */
class SchedulerViewModel(dataManager: DataManager, schedulerProvider: SchedulerProvider) :
    BaseViewModel<Any>(dataManager, schedulerProvider)
