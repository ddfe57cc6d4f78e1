/*
 * Dagger module that builds a SetSecurityAlertPresenter from the data service and schedulers, then
 * wraps that instance in a SingleViewModelFactory and provides it as the
 * ViewModelProvider.Factory.
 */
package unnamed

import dagger.Module
import dagger.Provides

@Module
class SecurityAlertModule {
    @Provides
    fun provideSecurityAlertViewModel(dataManager: MarketDataService, schedulerProvider: SchedulerProvider): SetSecurityAlertPresenter {
        return SetSecurityAlertPresenter(dataManager, schedulerProvider)
    }

    @Provides
    fun provideViewModelFactory(securityAlertViewModel: SetSecurityAlertPresenter): androidx.lifecycle.ViewModelProvider.Factory {
        return SingleViewModelFactory<SetSecurityAlertPresenter>(securityAlertViewModel)
    }
}
