/*
 * Dagger module that builds a FundHistoryViewModel from market data and scheduler services, then
 * wraps that instance in a factory. Both providers are unscoped.
 */
package unnamed

import androidx.lifecycle.ViewModelProvider

import dagger.Module
import dagger.Provides

@Module
class StatusViewModule{

    @Provides
    fun createStatusViewModel(dataManager: MarketDataService, schedulerProvider: SchedulerProvider):FundHistoryViewModel{
        return FundHistoryViewModel(dataManager,schedulerProvider)
    }

    @Provides
    fun createStatusViewModelFactory(statusViewModel: FundHistoryViewModel):ViewModelProvider.Factory{
        return SingleViewModelFactory(viewModel = statusViewModel)
    }


}
