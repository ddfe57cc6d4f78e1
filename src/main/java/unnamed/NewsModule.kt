/*
 * Dagger module that builds NewsViewModel from the data manager and scheduler provider, and wraps
 * it in ViewModelFactory to supply the ViewModelProvider.Factory binding.
 */
package unnamed

import androidx.lifecycle.ViewModelProvider
import dagger.Module
import dagger.Provides

@Module
class NewsModule {


    @Provides
    fun provideNewsViewModel(dataManager: DataManager, schedulerProvider: SchedulerProvider): NewsViewModel {
        return NewsViewModel(dataManager, schedulerProvider)
    }

    @Provides
    fun provideViewModelFactory(newsViewModel: NewsViewModel): ViewModelProvider.Factory =
            ViewModelFactory(newsViewModel)
}
