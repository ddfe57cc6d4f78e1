package unnamed

import android.content.Context
import androidx.lifecycle.ViewModelProvider
import dagger.Module
import dagger.Provides

/**
 * Dagger module that builds MarketDataViewModel3 and a factory which always hands out that one
 * instance.
 */
@Module
class SectorViewModelModule {

    @Provides
    fun provideSectorViewModel(dataManager: MarketDataService, schedulerProvider: SchedulerProvider): MarketDataViewModel3 {
        return MarketDataViewModel3(dataManager, schedulerProvider)
    }

    @Provides
    fun provideViewModelFactory(sectorViewModel: MarketDataViewModel3): ViewModelProvider.Factory {
        return SingleViewModelFactory(sectorViewModel)
    }

    @Provides
    fun provideMarketDataAdapter(context: Context, sectorViewModel: MarketDataViewModel3): MarketDataAdapter {
        // The adapter starts with an empty list.
        return MarketDataAdapter(context, arrayListOf())
    }

}
