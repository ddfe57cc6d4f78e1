/*
 * Dagger module that builds a MarketsTabViewModel and wraps that same instance in a factory. The
 * factory hands out the injected view model instead of creating a new one.
 */
package unnamed

import androidx.lifecycle.ViewModelProvider
import dagger.Module
import dagger.Provides

@Module
class MarketsTabModule {


    @Provides
    fun provideMarketsTabViewModel(dataManager: DataManager,schedulerProvider: SchedulerProvider): MarketsTabViewModel {

        return MarketsTabViewModel(dataManager, schedulerProvider)
    }

    @Provides
    fun provideViewModelFactory(marketsTabViewModel: MarketsTabViewModel): ViewModelProvider.Factory {
        return SingleViewModelFactory<MarketsTabViewModel>(marketsTabViewModel)
    }
}
