package unnamed

import android.content.Context

class PositionsModule2 {

    /**
     * Each call builds a new presenter from its two arguments; this module keeps no instance of
     * its own.
     */
    fun providePositionsViewModel(dataManager: MarketDataService, schedulerProvider: SchedulerProvider): PositionPresenter {
        return PositionPresenter(dataManager, schedulerProvider)
    }

    fun provideViewModelFactory(positionsViewModel: PositionPresenter): zf.b {
        return SingleViewModelFactory<PositionPresenter>(positionsViewModel)
    }

    fun providePositionsAdapter(positionsViewModel: PositionPresenter, context: Context): PositionsExpandableAdapter {
        return PositionsExpandableAdapter(positionsViewModel, context)
    }
}
