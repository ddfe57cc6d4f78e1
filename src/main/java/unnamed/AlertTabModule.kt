/*
 * Dagger module that builds an AlertTabViewModel from the data service and schedulers, then wraps
 * that instance in a SingleViewModelFactory.
 */
package unnamed

import dagger.Module
import dagger.Provides

@Module
class AlertTabModule {
    @Provides
    fun provideAlertTabViewModel(dataManager: MarketDataService, schedulerProvider: SchedulerProvider): AlertTabViewModel {
        return AlertTabViewModel(dataManager, schedulerProvider)
    }

    @Provides
    fun provideViewModelFactory(alertTabViewModel: AlertTabViewModel): androidx.lifecycle.ViewModelProvider.Factory {
        return SingleViewModelFactory<AlertTabViewModel>(alertTabViewModel)
    }
}
