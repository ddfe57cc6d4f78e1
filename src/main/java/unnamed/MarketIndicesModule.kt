/*
 * A Dagger module that builds a MarketIndicesViewModel and exposes it wrapped in a
 * SingleViewModelFactory as the ViewModelProvider.Factory.
 */
package unnamed

import androidx.lifecycle.ViewModelProvider
import dagger.Module
import dagger.Provides

@Module
class MarketIndicesModule {

    /**
     * Unscoped, so Dagger builds a new MarketIndicesViewModel for each request.
     */
    @Provides
    fun provideMarketIndicesViewModel(
        dataManager: MarketDataService,
        schedulerProvider: SchedulerProvider
    ): MarketIndicesViewModel {
        return MarketIndicesViewModel(dataManager, schedulerProvider)
    }

    /**
     * The view model passed in comes from the unscoped provider above, so each factory built here
     * wraps a fresh instance.
     */
    @Provides
    fun provideMarketIndicesViewModelFactory(marketIndicesViewModel: MarketIndicesViewModel): ViewModelProvider.Factory {
        return SingleViewModelFactory(marketIndicesViewModel)
    }
}
