/*
 * A Dagger module that creates an IndexAlertViewModel from the injected data manager and scheduler
 * provider. It wraps that model in a ViewModelFactory, which it provides as the
 * ViewModelProvider.Factory binding.
 */
package unnamed

import androidx.lifecycle.ViewModelProvider
import dagger.Module
import dagger.Provides

@Module
class IndexAlertModule {

    @Provides
    fun providePayInViewModel(dataManager: DataManager, schedulerProvider: SchedulerProvider): IndexAlertViewModel {
        return IndexAlertViewModel(dataManager, schedulerProvider)
    }

    @Provides
    fun provideViewModelFactory(indexAlertViewModel: IndexAlertViewModel): ViewModelProvider.Factory {
        return ViewModelFactory(indexAlertViewModel)
    }
}
