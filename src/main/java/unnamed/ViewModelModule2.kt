package unnamed

import dagger.Module
import dagger.Provides

@Module
class ViewModelModule2 {
    /**
     * Unscoped, so each injection builds a new PayOffViewModel; no factory is bound here.
     */
    @Provides
    fun provideViewModel(
        dataManager: MarketDataService,
        schedulerProvider: SchedulerProvider
    ): PayOffViewModel {
        return PayOffViewModel(dataManager, schedulerProvider)
    }
}
