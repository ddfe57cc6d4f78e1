/*
 * Dagger module that builds a NewsPresenter from the market data service and scheduler provider,
 * and hands a NewsPresenter to SingleViewModelFactory as the ViewModelProvider.Factory.
 */
package unnamed

import androidx.lifecycle.ViewModelProvider
import dagger.Module
import dagger.Provides

@Module
class NewsModule2 {

    @Provides
    fun createNewsViewModel(
        dataManager: MarketDataService,
        schedulerProvider: SchedulerProvider
    ): NewsPresenter =
        NewsPresenter(dataManager, schedulerProvider)

    @Provides
    fun createViewModelFactory(newsViewModel: NewsPresenter): ViewModelProvider.Factory =
        SingleViewModelFactory<NewsPresenter>(newsViewModel)
}
