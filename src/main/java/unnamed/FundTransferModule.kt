package unnamed

import androidx.lifecycle.ViewModelProvider
import dagger.Module
import dagger.Provides

@Module
class FundTransferModule {
    @Provides
    fun provideFundTransferTabViewModel(dataManager: MarketDataService, schedulerProvider: SchedulerProvider): ObjectViewModelTwo {
        return ObjectViewModelTwo(dataManager, schedulerProvider)
    }

    @Provides
    fun provideFundTransferViewModelFactory(fundTransferTabViewModel: ObjectViewModelTwo): ViewModelProvider.Factory {
        return SingleViewModelFactory(fundTransferTabViewModel)
    }
}
