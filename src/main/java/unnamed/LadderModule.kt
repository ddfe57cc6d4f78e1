package unnamed

import androidx.lifecycle.ViewModelProvider
import dagger.Module
import dagger.Provides

/**
 * Bindings of LadderFragment: its view model and the factory its createViewModel() reads.
 */
@Module
class LadderModule {

    /**
     * Unscoped, so each injection builds a new LadderViewModel.
     */
    @Provides
    fun provideLadderViewModel(dataManager: DataManager, schedulerProvider: SchedulerProvider): LadderViewModel =
        LadderViewModel(dataManager, schedulerProvider)

    /**
     * The factory hands out the LadderViewModel provided above.
     */
    @Provides
    fun provideViewModelFactory(ladderViewModel: LadderViewModel): ViewModelProvider.Factory =
        SingleViewModelFactory(ladderViewModel)
}
