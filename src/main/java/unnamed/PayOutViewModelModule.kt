package unnamed

import androidx.lifecycle.ViewModelProvider

class PayOutViewModelModule {

    fun providePayOutViewModel(
        dataManager: DataManager,
        schedulerProvider: SchedulerProvider
    ): PayOutViewModel {
        return PayOutViewModel(dataManager, schedulerProvider)
    }

    /**
     * The factory is built around an existing PayOutViewModel instance rather than creating one.
     */
    fun providePayOutViewModelFactory(payOutViewModel: PayOutViewModel): ViewModelProvider.Factory {
        return ViewModelFactory(payOutViewModel)
    }

}
