package unnamed

import androidx.lifecycle.ViewModelProvider

class FundTransferModule {
    fun provideFundTransferTabViewModel(dataManager: MarketDataService, schedulerProvider: SchedulerProvider): ObjectViewModelTwo {
        return ObjectViewModelTwo(dataManager, schedulerProvider)
    }

    fun provideFundTransferViewModelFactory(fundTransferTabViewModel: ObjectViewModelTwo): ViewModelProvider.Factory {
        return SingleViewModelFactory(fundTransferTabViewModel)
    }
}
