/*
 * A main-tab view model that adds nothing to BaseViewModel and passes both dependencies straight
 * through.
 */
package unnamed

import javax.inject.Inject

class MainTabViewModel @Inject constructor(dataManager: MarketDataService, schedulerProvider: SchedulerProvider) :
    BaseViewModel<Any>(dataManager, schedulerProvider)
