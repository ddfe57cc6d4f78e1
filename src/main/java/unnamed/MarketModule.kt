/*
 * Dagger module for market screens. Dagger builds the MarketViewModel first and passes it into the
 * factory method, which wraps it in a SingleViewModelFactory to serve as the
 * ViewModelProvider.Factory.
 */
package unnamed

import androidx.lifecycle.ViewModelProvider
import dagger.Module
import dagger.Provides

@Module
class MarketModule {

    /**
     * Not scoped, so each injection creates a new MarketViewModel.
     */
    @Provides
    fun provideMarketViewModel(
        dataManager: DataManager,
        schedulerProvider: SchedulerProvider
    ): MarketViewModel {
        return MarketViewModel(dataManager, schedulerProvider)
    }

    @Provides
    fun provideMarketViewModelFactory(marketViewModel: MarketViewModel): ViewModelProvider.Factory {
        return SingleViewModelFactory(marketViewModel)
    }
}
