/*
 * A Dagger module that provides an unscoped PayOffViewModel built from the data service and the
 * scheduler provider.
 */
package unnamed

import dagger.Module
import dagger.Provides

@Module
class PayOffModule {
    @Provides
    fun provideViewModel(
        dataManager: MarketDataService,
        schedulerProvider: SchedulerProvider
    ): PayOffViewModel {
        return PayOffViewModel(dataManager, schedulerProvider)
    }
}
