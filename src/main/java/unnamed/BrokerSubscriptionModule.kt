/*
 * Dagger module providing a BrokerSubscriptionViewModel built from the data service and scheduler
 * provider.
 */
package unnamed

import dagger.Module
import dagger.Provides

@Module
class BrokerSubscriptionModule {

    @Provides
    fun provideViewModel(dataManager: MarketDataService, schedulerProvider: SchedulerProvider): BrokerSubscriptionViewModel {
        return BrokerSubscriptionViewModel(dataManager, schedulerProvider)
    }
}
