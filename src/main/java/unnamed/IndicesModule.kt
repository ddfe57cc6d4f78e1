package unnamed

import androidx.lifecycle.ViewModelProvider
import dagger.Module
import dagger.Provides

/**
 * Bindings of IndicesFragment: its view model and the factory its createViewModel() reads.
 */
@Module
class IndicesModule {

    /**
     * Unscoped, so each injection builds a new IndicesViewModel.
     */
    @Provides
    fun provideIndicesViewModel(dataManager: DataManager, schedulerProvider: SchedulerProvider): IndicesViewModel =
        IndicesViewModel(dataManager, schedulerProvider)

    /**
     * The factory hands out the IndicesViewModel provided above.
     */
    @Provides
    fun provideViewModelFactory(indicesViewModel: IndicesViewModel): ViewModelProvider.Factory =
        SingleViewModelFactory(indicesViewModel)
}
