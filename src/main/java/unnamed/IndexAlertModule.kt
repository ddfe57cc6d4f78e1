package unnamed

import androidx.lifecycle.ViewModelProvider

class IndexAlertModule {

    /**
     * Builds a new IndexAlertViewModel on every call.
     */
    fun providePayInViewModel(dataManager: DataManager, schedulerProvider: SchedulerProvider): IndexAlertViewModel {
        return IndexAlertViewModel(dataManager, schedulerProvider)
    }

    /**
     * The factory is built around the given view model instance.
     */
    fun provideViewModelFactory(indexAlertViewModel: IndexAlertViewModel): ViewModelProvider.Factory {
        return ViewModelFactory(indexAlertViewModel)
    }
}
