package unnamed

import androidx.lifecycle.ViewModelProvider
import dagger.Module
import dagger.Provides

/**
 * Bindings of DashboardFragment: its view model and the factory its createViewModel() reads.
 */
@Module
class DashboardModule {

    /**
     * Unscoped, so each injection builds a new HoldingsViewModel.
     */
    @Provides
    fun provideHoldingsViewModel(dataManager: DataManager, schedulerProvider: SchedulerProvider): HoldingsViewModel =
        HoldingsViewModel(dataManager, schedulerProvider)

    /**
     * The factory hands out the HoldingsViewModel provided above.
     */
    @Provides
    fun provideViewModelFactory(holdingsViewModel: HoldingsViewModel): ViewModelProvider.Factory =
        SingleViewModelFactory(holdingsViewModel)
}
