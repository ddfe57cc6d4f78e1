package unnamed

import androidx.lifecycle.ViewModelProvider

class PayInModule {

    /**
     * Builds a new PayInViewModel on every call.
     */
    fun providePayInViewModel(dataManager: DataManager,
                              schedulerProvider: SchedulerProvider): PayInViewModel {
        return PayInViewModel(dataManager, schedulerProvider)
    }

    /**
     * The factory is built around the given view model instance.
     */
    fun providePayInViewModelFactory(payInViewModel: PayInViewModel): ViewModelProvider.Factory {
        return ViewModelFactory(payInViewModel)
    }
}
