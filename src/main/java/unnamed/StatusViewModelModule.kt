package unnamed

import androidx.lifecycle.ViewModelProvider

class StatusViewModelModule {
    fun provideStatusViewModel(dataManager: MarketDataService, schedulerProvider: SchedulerProvider): AlertsPresenter {
        return AlertsPresenter(dataManager, schedulerProvider)
    }

    fun provideStatusViewModelFactory(statusViewModel: AlertsPresenter): ViewModelProvider.Factory {
        return SingleViewModelFactory(statusViewModel)
    }
}
