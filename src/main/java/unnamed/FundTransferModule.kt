/*
 * Dagger module that builds a FundTransferViewModel from the market data service and scheduler
 * provider, then wraps that view model in a SingleViewModelFactory bound as the
 * ViewModelProvider.Factory.
 */
package unnamed

import androidx.lifecycle.ViewModelProvider
import dagger.Module
import dagger.Provides

@Module
class FundTransferModule {
    @Provides
    fun provideFundTransferTabViewModel(dataManager: MarketDataService, schedulerProvider: SchedulerProvider): FundTransferViewModel {
        return FundTransferViewModel(dataManager, schedulerProvider)
    }

    @Provides
    fun provideFundTransferViewModelFactory(fundTransferTabViewModel: FundTransferViewModel): ViewModelProvider.Factory {
        return SingleViewModelFactory(fundTransferTabViewModel)
    }
}
