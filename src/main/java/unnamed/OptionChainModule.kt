package unnamed

import androidx.lifecycle.ViewModelProvider
import dagger.Module
import dagger.Provides

/**
 * Bindings of OptionChainFragment: its view model and the factory its createViewModel() reads.
 */
@Module
class OptionChainModule {

    /**
     * Unscoped, so each injection builds a new OptionChainViewModel.
     */
    @Provides
    fun provideOptionChainViewModel(dataManager: DataManager, schedulerProvider: SchedulerProvider): OptionChainViewModel =
        OptionChainViewModel(dataManager, schedulerProvider)

    /**
     * The factory hands out the OptionChainViewModel provided above.
     */
    @Provides
    fun provideViewModelFactory(optionChainViewModel: OptionChainViewModel): ViewModelProvider.Factory =
        SingleViewModelFactory(optionChainViewModel)
}
