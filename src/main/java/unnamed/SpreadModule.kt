package unnamed

import androidx.lifecycle.ViewModelProvider
import dagger.Module
import dagger.Provides

@Module
class SpreadModule  {

    @Provides
    fun provideViewModel(
        dataManager: DataManager,
        schedulerProvider: SchedulerProvider
    ) = SpreadOrderViewModel(dataManager, schedulerProvider)

    /**
     * The factory wraps the same SpreadOrderViewModel instance that is provided above.
     */
    @Provides
    fun provideViewModelFactory(
        spreadViewModel: SpreadOrderViewModel
    ): ViewModelProvider.Factory {
        return ViewModelFactory(spreadViewModel)
    }
}
