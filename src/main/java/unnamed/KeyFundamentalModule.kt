package unnamed

import androidx.lifecycle.ViewModelProvider
import dagger.Module
import dagger.Provides

/**
 * Dagger module providing the key fundamental view model and its factory.
 */
@Module
class KeyFundamentalModule {

    /**
     * Returns the KeyFundamentalViewModel, built from the data service and schedulers.
     */
    @Provides
    internal fun provideKeyFundamentalViewModel(
            dataManager: MarketDataService,
            schedulerProvider: SchedulerProvider): KeyFundamentalViewModel {
        return KeyFundamentalViewModel(dataManager, schedulerProvider)
    }

    @Provides
    internal fun provideViewModelFactory(keyFundamentalViewModel: KeyFundamentalViewModel): ViewModelProvider.Factory {
        // The factory wraps the view model provided above.
        return SingleViewModelFactory<KeyFundamentalViewModel>(keyFundamentalViewModel)
    }
}
