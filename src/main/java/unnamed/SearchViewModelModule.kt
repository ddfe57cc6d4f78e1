/*
 * Dagger module that builds a new, unscoped DataViewModel from the injected DataManager and
 * SchedulerProvider on each request.
 */
package unnamed

import dagger.Module
import dagger.Provides

@Module
class SearchViewModelModule {
    @Provides
    fun provideDataViewModel(dataManager: DataManager, schedulerProvider: SchedulerProvider): DataViewModel {
        return DataViewModel(dataManager, schedulerProvider)
    }
}
