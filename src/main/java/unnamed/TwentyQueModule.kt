/*
 * A Dagger module that provides a QuestionsViewModel and a ViewModelProvider.Factory that wraps
 * it.
 */
package unnamed

import androidx.lifecycle.ViewModelProvider
import dagger.Module
import dagger.Provides

@Module
class TwentyQueModule {
    @Provides
    fun provideTwentyQueViewModel(
        dataManager: MarketDataService,
        schedulerProvider: SchedulerProvider
    ): QuestionsViewModel {
        return QuestionsViewModel(dataManager, schedulerProvider)
    }

    /**
     * Since the view model provider is unscoped, each factory built here wraps a newly created
     * QuestionsViewModel.
     */
    @Provides
    fun provideTwentyQueViewModelFactory(twentyQueViewModel: QuestionsViewModel): ViewModelProvider.Factory {
        return SingleViewModelFactory(twentyQueViewModel)
    }
}
