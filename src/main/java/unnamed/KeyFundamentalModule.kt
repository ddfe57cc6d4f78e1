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
     * Returns the shared ObjectListViewModel type, built from the data service and schedulers.
     */
    @Provides
    internal fun provideKeyFundamentalViewModel(
            dataManager: MarketDataService,
            schedulerProvider: SchedulerProvider): ObjectListViewModel {
        return ObjectListViewModel(dataManager, schedulerProvider)
    }

    @Provides
    internal fun provideViewModelFactory(keyFundamentalViewModel: ObjectListViewModel): ViewModelProvider.Factory {
        // The factory wraps the view model provided above.
        return SingleViewModelFactory<ObjectListViewModel>(keyFundamentalViewModel)
    }
}
