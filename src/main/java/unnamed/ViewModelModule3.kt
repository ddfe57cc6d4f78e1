package unnamed

import dagger.Module
import dagger.Provides

@Module
class ViewModelModule3 {

    /**
     * Not scoped, so every injection builds a new SchedulerViewModel.
     */
    @Provides
    fun provideSchedulerViewModel(dataManager: DataManager , schedulerProvider: SchedulerProvider): SchedulerViewModel {
        return SchedulerViewModel(dataManager, schedulerProvider)
    }
}
