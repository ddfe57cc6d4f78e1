package unnamed

import androidx.lifecycle.ViewModelProvider
import dagger.Module
import dagger.Provides

/**
 * Bindings of ScannerDetailFragment: its view model and the factory its createViewModel() reads.
 */
@Module
class ScannerDetailViewModelModule {

    /**
     * Unscoped, so each injection builds a new ScannerDetailViewModel.
     */
    @Provides
    fun provideScannerDetailViewModel(dataManager: DataManager, schedulerProvider: SchedulerProvider): ScannerDetailViewModel =
        ScannerDetailViewModel(dataManager, schedulerProvider)

    /**
     * The factory hands out the ScannerDetailViewModel provided above.
     */
    @Provides
    fun provideViewModelFactory(scannerDetailViewModel: ScannerDetailViewModel): ViewModelProvider.Factory =
        SingleViewModelFactory(scannerDetailViewModel)
}
