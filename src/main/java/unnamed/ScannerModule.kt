/*
 * Dagger module that builds a ScannerViewModel from DataManager and SchedulerProvider, wraps one
 * in a ViewModelFactory, and gives a ScannerAdapter an empty list, a ScannerViewModel and a
 * non-null Context.
 */
package unnamed

import android.content.Context
import androidx.lifecycle.ViewModelProvider
import dagger.Module
import dagger.Provides

@Module
class ScannerModule {

    @Provides
    fun provideViewModel(
        dataManager: DataManager,
        schedulerProvider: SchedulerProvider
    ) = ScannerViewModel(dataManager, schedulerProvider)

    @Provides
    fun provideViewModelFactory(
        scannerViewModel: ScannerViewModel
    ): ViewModelProvider.Factory {
        return ViewModelFactory(scannerViewModel)
    }

    @Provides
    fun provideAdapter(context: Context,scannerViewModel: ScannerViewModel) = ScannerAdapter(ArrayList(), scannerViewModel,context)


}
