/*
 * A Dagger module that provides an unscoped ReferAndEarnViewModel built from the data service and
 * the scheduler provider.
 */
package unnamed

import dagger.Module
import dagger.Provides

@Module
class ReferAndEarnModule {
    @Provides
    fun provideViewModel(dataManager: MarketDataService, schedulerProvider: SchedulerProvider): ReferAndEarnViewModel {
        return ReferAndEarnViewModel(dataManager, schedulerProvider)
    }
}
