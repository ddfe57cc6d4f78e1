/*
 * Dagger module that builds a TradeBookViewModel from DataManager and SchedulerProvider and passes
 * it to a SingleViewModelFactory and a TradeBookAdapter.
 */
package unnamed

import android.content.Context
import androidx.lifecycle.ViewModelProvider
import dagger.Module
import dagger.Provides

@Module
class TradeBookModule {

    @Provides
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
     * Exposes the trade book view model as the generic ViewModelProvider.Factory binding.
     */
    @Provides
    fun provideViewModelFactory(tradeBookViewModel: TradeBookViewModel): ViewModelProvider.Factory =
        SingleViewModelFactory(tradeBookViewModel)

    @Provides
    fun provideTradeBookAdapter(
        context: Context,
        tradeBookViewModel: TradeBookViewModel
    ) = TradeBookAdapter(context, tradeBookViewModel)
}
