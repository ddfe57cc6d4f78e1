/*
 * A BaseViewModel typed on Any that only passes its dependencies to the base class.
 */
package unnamed

class EmptyViewModel(dataManager: DataManager, schedulerProvider: SchedulerProvider) :
    BaseViewModel<Any>(dataManager, schedulerProvider)
