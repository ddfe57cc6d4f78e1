/*
 * A Dagger module that builds a ScannerGroupPresenter from the data manager and scheduler
 * provider, then wraps that same instance in a ViewModelFactory supplied as the
 * ViewModelProvider.Factory.
 */
package unnamed

import androidx.lifecycle.ViewModelProvider
import dagger.Module
import dagger.Provides

@Module
class ScannerDetailModule {

    @Provides
    fun provideScannerDetailViewModel(dataManager: DataManager,
                                      schedulerProvider: SchedulerProvider): ScannerGroupPresenter {
        return ScannerGroupPresenter(dataManager, schedulerProvider)
    }

    @Provides
    fun provideScannerDetailViewModelFactory(scannerDetailViewModel: ScannerGroupPresenter): ViewModelProvider.Factory {
        return ViewModelFactory<ScannerGroupPresenter>(scannerDetailViewModel)
    }
}
