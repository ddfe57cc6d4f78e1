/*
 * Builds a TechnicalViewModel from the market data service and scheduler provider and exposes it
 * through a ViewModelProvider.Factory; neither binding is scoped, so Dagger builds a new view
 * model for each request.
 */
package unnamed

import androidx.lifecycle.ViewModelProvider
import dagger.Module
import dagger.Provides

@Module
class TechnicalViewModelModule {
    @Provides
    fun provideTechnicalViewModel(dataManager: MarketDataService,
                                  schedulerProvider: SchedulerProvider): TechnicalViewModel {
        return TechnicalViewModel(dataManager,schedulerProvider)
    }
    @Provides
    fun provideTechnicalViewModelFactory(technicalViewModel: TechnicalViewModel):
            ViewModelProvider.Factory {
        // The factory is built around the single TechnicalViewModel provided above.
        return SingleViewModelFactory(technicalViewModel)
    }
}
