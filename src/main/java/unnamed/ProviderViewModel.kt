package unnamed

/**
 * The view model ProviderModule3 provides; no screen reads members of its own, so it has none.
 */
class ProviderViewModel(dataManager: DataManager, schedulerProvider: SchedulerProvider) :
    BaseViewModel<Any>(dataManager, schedulerProvider)
