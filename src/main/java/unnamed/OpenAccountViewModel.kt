/*
 * Declares a view model that adds nothing to BaseViewModel, typed with Any.
 */
package unnamed

class OpenAccountViewModel(dataManager: DataManager, schedulerProvider: SchedulerProvider) :
    BaseViewModel<Any>(dataManager, schedulerProvider)
