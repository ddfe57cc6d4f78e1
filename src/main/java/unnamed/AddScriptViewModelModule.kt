/*
 * Dagger module that creates an AddScriptOrContractViewModel from a MarketDataService and
 * SchedulerProvider, then wraps that view model in a SingleViewModelFactory offered as the
 * ViewModelProvider.Factory.
 */
package unnamed

import androidx.lifecycle.ViewModelProvider
import dagger.Module
import dagger.Provides

@Module
class AddScriptViewModelModule {

    @Provides
    fun provideAddScriptViewModel(dataManager: MarketDataService, schedulerProvider: SchedulerProvider):AddScriptOrContractViewModel {
        return AddScriptOrContractViewModel(dataManager, schedulerProvider)
    }

    @Provides
    fun provideViewModelFactory(addScriptOrContractViewModel: AddScriptOrContractViewModel):ViewModelProvider.Factory{
        return SingleViewModelFactory(addScriptOrContractViewModel)
    }
}
