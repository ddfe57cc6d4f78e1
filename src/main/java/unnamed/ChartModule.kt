/*
 * Dagger module that builds a QuotePresenter from the market data service and scheduler provider.
 */
package unnamed

import dagger.Module
import dagger.Provides

@Module
class ChartModule {

    @Provides
    fun provideQuotePresenter(
        dataManager: MarketDataService,
        schedulerProvider: SchedulerProvider
    ): QuotePresenter {
        return QuotePresenter(dataManager, schedulerProvider)
    }

}
