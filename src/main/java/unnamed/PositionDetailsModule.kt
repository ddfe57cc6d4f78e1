/*
 * Dagger module that builds a PositionViewModel from the market data service and scheduler
 * provider. It wraps that model in a SingleViewModelFactory and builds a ParentPositionAdapter
 * from the model and a context.
 */
package unnamed

import android.content.Context
import androidx.lifecycle.ViewModelProvider
import dagger.Provides
import dagger.Module

@Module
class PositionDetailsModule {
    @Provides
    fun createPositionsViewModel(
        dataManager: MarketDataService,
        schedulerProvider: SchedulerProvider
    ): PositionViewModel {
        return PositionViewModel(dataManager, schedulerProvider)
    }

    @Provides
    fun providePositionsViewModelFactory(positionsViewModel: PositionViewModel): ViewModelProvider.Factory {
        // These providers have no scope annotation, so Dagger runs them on each request and builds
        // a new model and factory each time.
        return SingleViewModelFactory(positionsViewModel)
    }

    /**
     * childPositionExpandableAdapter is the PositionViewModel, not an adapter. It is handed to the
     * parent adapter with the context.
     */
    @Provides
    fun providePositionExpandableAdapter(
        childPositionExpandableAdapter: PositionViewModel,
        context: Context
    ): ParentPositionAdapter {
        return ParentPositionAdapter(childPositionExpandableAdapter, context)
    }
}
