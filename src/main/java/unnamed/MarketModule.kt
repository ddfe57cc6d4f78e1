package unnamed

import androidx.lifecycle.ViewModelProvider
import dagger.Module
import dagger.Provides

@Module
class MarketModule {

    /**
     * Not scoped, so each injection creates a new SimplePresenter.
     */
    @Provides
    fun provideMarketViewModel(
        dataManager: DataManager,
        schedulerProvider: SchedulerProvider
    ): SimplePresenter {
        return SimplePresenter(dataManager, schedulerProvider)
    }

    @Provides
    fun provideMarketViewModelFactory(marketViewModel: SimplePresenter): ViewModelProvider.Factory {
        return SingleViewModelFactory(marketViewModel)
    }
}
