package unnamed

import androidx.lifecycle.ViewModelProvider

class ScannerDetailModule {

    fun provideScannerDetailViewModel(dataManager: DataManager,
                                      schedulerProvider: SchedulerProvider): ScannerGroupPresenter {
        return ScannerGroupPresenter(dataManager, schedulerProvider)
    }

    /**
     * The factory wraps the given ScannerGroupPresenter instance, so the screen shares that one
     * presenter.
     */
    fun provideScannerDetailViewModelFactory(scannerDetailViewModel: ScannerGroupPresenter): ViewModelProvider.Factory {
        return ViewModelFactory<ScannerGroupPresenter>(scannerDetailViewModel)
    }
}
