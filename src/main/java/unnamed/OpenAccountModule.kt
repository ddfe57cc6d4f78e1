package unnamed

import dagger.Module
import dagger.Provides

@Module
class OpenAccountModule {

    /**
     * Not scoped, so every injection builds a new OpenAccountViewModel.
     */
    @Provides
    fun provideOpenAccountViewModel(dataManager: DataManager , schedulerProvider: SchedulerProvider): OpenAccountViewModel {
        return OpenAccountViewModel(dataManager, schedulerProvider)
    }
}
