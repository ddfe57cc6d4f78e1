/*
 * An injected view model with an untyped view that adds nothing to BaseViewModel.
 */
package unnamed

import javax.inject.Inject

class DefaultPresenter @Inject constructor(dataManager: DataManager, schedulerProvider: SchedulerProvider) :
    BaseViewModel<Any?>(dataManager, schedulerProvider)
