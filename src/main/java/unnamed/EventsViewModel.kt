package unnamed

/**
 * View model of the instrument's Events tab (EventsFragment); the screen reads nothing from it
 * beyond the base view model.
 */
class EventsViewModel(dataManager: DataManager, schedulerProvider: SchedulerProvider) :
    BaseViewModel<Any>(dataManager, schedulerProvider)
