/*
 * Dagger bindings for the order book screen. An OrderBookPresenter is built from the market data
 * service and scheduler provider, and the presenter is then handed to a SingleViewModelFactory and
 * to an OrderBookExpandableAdapter along with a Context.
 */
package unnamed

import android.content.Context
import androidx.lifecycle.ViewModelProvider
import dagger.Provides
import dagger.Module

@Module
class OrderBookModule {
    @Provides
    fun createOrderBookViewModel(
        dataManager: MarketDataService,
        schedulerProvider: SchedulerProvider
    ): OrderBookPresenter {
        return OrderBookPresenter(dataManager, schedulerProvider)
    }

    @Provides
    fun provideOrderBookViewModelFactory(orderBookViewModel: OrderBookPresenter): ViewModelProvider.Factory {
        // The factory hands out the presenter it is given here.
        return SingleViewModelFactory(orderBookViewModel)
    }

    @Provides
    fun provideOrderBookAdapter(
        context: Context,
        orderBookViewModel: OrderBookPresenter
    ): OrderBookExpandableAdapter {
        return OrderBookExpandableAdapter(context, orderBookViewModel)
    }


}
