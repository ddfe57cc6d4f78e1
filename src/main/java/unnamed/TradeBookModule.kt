package unnamed

import android.content.Context
import androidx.lifecycle.ViewModelProvider

/**
 * Each provide method builds a new instance from the arguments given.
 */
class TradeBookModule {

    fun provideTradeBookViewModel(
        dataManager: DataManager,
        schedulerProvider: SchedulerProvider
    ): TradeBookViewModel {
        return TradeBookViewModel(
            dataManager,
            schedulerProvider
        )
    }

    /**
     * The factory always hands out this one view model instance.
     */
    fun provideViewModelFactory(tradeBookViewModel: TradeBookViewModel): ViewModelProvider.Factory =
        ViewModelFactory(tradeBookViewModel)

    fun provideTradeBookAdapter(
        context: Context,
        tradeBookViewModel: TradeBookViewModel
    ) = TradeBookAdapter(context, tradeBookViewModel)
}
