/*
 * A Dagger module that supplies an EmptyViewModel built from the data manager and scheduler
 * provider, along with a ViewModelFactory wrapping that same instance as the
 * ViewModelProvider.Factory.
 */
package unnamed

import androidx.lifecycle.ViewModelProvider
import dagger.Module
import dagger.Provides

@Module
class ShareHoldingModule {

    @Provides
    fun provideShareHoldingViewModel(dataManager: DataManager,
                                     schedulerProvider: SchedulerProvider): EmptyViewModel {
        return EmptyViewModel(dataManager, schedulerProvider)
    }

    @Provides
    fun provideShareHoldingViewModelFactory(shareHoldingViewModel: EmptyViewModel): ViewModelProvider.Factory {
        return ViewModelFactory<EmptyViewModel>(shareHoldingViewModel)
    }
}
