package unnamed

import androidx.lifecycle.ViewModelProvider
import dagger.Module
import dagger.Provides

/**
 * Bindings of ReferralHistoryFragment: its view model and the factory its createViewModel() reads.
 */
@Module
class ReferralHistoryModule {

    /**
     * Unscoped, so each injection builds a new RewardsViewModel.
     */
    @Provides
    fun provideRewardsViewModel(dataManager: DataManager, schedulerProvider: SchedulerProvider): RewardsViewModel =
        RewardsViewModel(dataManager, schedulerProvider)

    /**
     * The factory hands out the RewardsViewModel provided above.
     */
    @Provides
    fun provideViewModelFactory(rewardsViewModel: RewardsViewModel): ViewModelProvider.Factory =
        SingleViewModelFactory(rewardsViewModel)
}
