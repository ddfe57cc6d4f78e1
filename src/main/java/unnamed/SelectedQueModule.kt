/*
 * Dagger module that constructs a SelectedQueViewModel from DataManager and SchedulerProvider and
 * exposes it as a ViewModelProvider.Factory through ViewModelFactory.
 */
package unnamed

import androidx.lifecycle.ViewModelProvider
import dagger.Module
import dagger.Provides

@Module
class SelectedQueModule {

    @Provides
    fun provideSelectedQueViewModel(
        dataManager: DataManager,
        schedulerProvider: SchedulerProvider
    ) = SelectedQueViewModel(dataManager, schedulerProvider)

    @Provides
    fun provideViewModelFactory(
        selectedQueViewModel: SelectedQueViewModel
    ): ViewModelProvider.Factory {
        return ViewModelFactory(selectedQueViewModel)
    }

}
