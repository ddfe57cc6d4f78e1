/*
 * Dagger module supplying a SectorViewModel built from MarketDataService and SchedulerProvider,
 * the ViewModelProvider.Factory that wraps it, and a MarketDataAdapter for the given Context.
 */
package unnamed

import android.content.Context
import androidx.lifecycle.ViewModelProvider
import dagger.Module
import dagger.Provides

/**
 * Dagger module that builds SectorViewModel and a factory which always hands out that one
 * instance.
 */
@Module
class SectorViewModelModule {

    @Provides
    fun provideSectorViewModel(dataManager: MarketDataService, schedulerProvider: SchedulerProvider): SectorViewModel {
        return SectorViewModel(dataManager, schedulerProvider)
    }

    @Provides
    fun provideViewModelFactory(sectorViewModel: SectorViewModel): ViewModelProvider.Factory {
        return SingleViewModelFactory(sectorViewModel)
    }

    /**
     * Builds a new adapter with its own empty row list each time it is injected.
     */
    @Provides
    fun provideMarketDataAdapter(context: Context, sectorViewModel: SectorViewModel): MarketDataAdapter {
        return MarketDataAdapter(context, arrayListOf())
    }

}
