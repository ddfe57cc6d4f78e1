/*
 * Builds a DataManagerViewModel from the data manager and scheduler provider, then wraps one
 * instance in a ViewModelFactory for ViewModelProvider.
 */
package unnamed

import androidx.lifecycle.ViewModelProvider

class FinancialViewModelModule {

    internal fun provideFinancialViewModel(dataManager: DataManager, schedulerProvider: SchedulerProvider): DataManagerViewModel {
        return DataManagerViewModel(dataManager, schedulerProvider)
    }

    internal fun provideViewModelFactory(financialViewModel: DataManagerViewModel): ViewModelProvider.Factory {
        return ViewModelFactory(financialViewModel)
    }
}
