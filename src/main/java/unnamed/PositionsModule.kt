/*
 * Dagger bindings for the positions screen. A PositionsViewModel is built from the market data
 * service and scheduler provider, and that view model goes to both a SingleViewModelFactory and a
 * PositionsExpandableAdapter.
 */
package unnamed

import android.content.Context
import dagger.Module
import dagger.Provides

@Module
class PositionsModule {

    @Provides
    fun providePositionsViewModel(dataManager: MarketDataService, schedulerProvider: SchedulerProvider): PositionsViewModel {
        return PositionsViewModel(dataManager, schedulerProvider)
    }

    @Provides
    fun provideViewModelFactory(positionsViewModel: PositionsViewModel): androidx.lifecycle.ViewModelProvider.Factory {
        return SingleViewModelFactory<PositionsViewModel>(positionsViewModel)
    }

    @Provides
    fun providePositionsAdapter(positionsViewModel: PositionsViewModel, context: Context): PositionsExpandableAdapter {
        return PositionsExpandableAdapter(positionsViewModel, context)
    }
}
