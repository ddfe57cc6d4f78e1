/*
 * Dagger module providing an AlertsPresenter built from the data service and scheduler provider.
 * It wraps that presenter in a SingleViewModelFactory bound as ViewModelProvider.Factory.
 */
package unnamed

import androidx.lifecycle.ViewModelProvider
import dagger.Module
import dagger.Provides

@Module
class StatusViewModelModule {
    @Provides
    fun provideStatusViewModel(dataManager: MarketDataService, schedulerProvider: SchedulerProvider): AlertsPresenter {
        return AlertsPresenter(dataManager, schedulerProvider)
    }

    @Provides
    fun provideStatusViewModelFactory(statusViewModel: AlertsPresenter): ViewModelProvider.Factory {
        return SingleViewModelFactory(statusViewModel)
    }
}
