/*
 * Dagger module that builds a MarketOverviewViewModel from DataManager and SchedulerProvider. The
 * ViewModelProvider.Factory it provides is a SingleViewModelFactory made around that same
 * instance.
 */
package unnamed

import androidx.lifecycle.ViewModelProvider
import dagger.Module
import dagger.Provides

@Module
class MarketOverviewModule {

    @Provides
    fun provideMarketOverviewViewModel(
        dataManager: DataManager,
        schedulerProvider: SchedulerProvider
    ): MarketOverviewViewModel {
        return MarketOverviewViewModel(dataManager, schedulerProvider)
    }

    @Provides
    fun provideMarketOverviewViewModelFactory(marketOverviewViewModel: MarketOverviewViewModel): ViewModelProvider.Factory {
        return SingleViewModelFactory(marketOverviewViewModel)
    }
}
