package unnamed

import dagger.Module
import dagger.Provides

@Module
class ViewModelModule4 {

    /**
     * Unscoped, so every injection builds a new QuotePresenter.
     */
    @Provides
    fun provideMainViewModel2(
        dataManager: MarketDataService,
        schedulerProvider: SchedulerProvider
    ): QuotePresenter {
        return QuotePresenter(dataManager, schedulerProvider)
    }

}
