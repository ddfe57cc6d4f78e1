package unnamed

import androidx.lifecycle.ViewModelProvider
import dagger.Module
import dagger.Provides

@Module
class MarketIndicesModule {

    /**
     * Unscoped, so Dagger builds a new IndicesViewModel2 for each request.
     */
    @Provides
    fun provideMarketIndicesViewModel(
        dataManager: MarketDataService,
        schedulerProvider: SchedulerProvider
    ): IndicesViewModel2 {
        return IndicesViewModel2(dataManager, schedulerProvider)
    }

    /**
     * ViewModelProvider receives this wrapped instance instead of constructing its own.
     */
    @Provides
    fun provideMarketIndicesViewModelFactory(marketIndicesViewModel: IndicesViewModel2): ViewModelProvider.Factory {
        return SingleViewModelFactory(marketIndicesViewModel)
    }
}
