/*
 * View model typed on Any, built only from a data manager and a scheduler provider.
 */
package unnamed

class AlertTabViewModel internal constructor(
    dataManager: DataManager,
    schedulerProvider: SchedulerProvider
) : BaseViewModel<Any>(dataManager, schedulerProvider)
