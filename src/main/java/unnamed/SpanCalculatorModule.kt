/*
 * Dagger module that constructs a SpanCalculatorViewModel from MarketDataService and
 * SchedulerProvider and offers it through a SingleViewModelFactory.
 */
package unnamed

import androidx.lifecycle.ViewModelProvider
import dagger.Module
import dagger.Provides

@Module
class SpanCalculatorModule {

    @Provides
    internal fun provideSpanCalculatorViewModel(
        dataManager: MarketDataService,
        schedulerProvider: SchedulerProvider): SpanCalculatorViewModel {
        return SpanCalculatorViewModel(dataManager, schedulerProvider)
    }

    @Provides
    internal fun provideViewModelFactory(spanCalculatorViewModel: SpanCalculatorViewModel): ViewModelProvider.Factory {
        return SingleViewModelFactory(spanCalculatorViewModel)
    }
}
