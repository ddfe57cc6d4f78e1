/*
 * Dagger bindings for the order history screen. An OrderHistoryViewModel is built from the market
 * data service and scheduler provider, and a SingleViewModelFactory and an OrderHistoryAdapter are
 * made from it, along with a vertical list layout manager.
 */
package unnamed

import android.content.Context
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import dagger.Provides
import java.util.ArrayList
import dagger.Module

@Module
class OrderHistoryModule {

    @Provides
    fun createOrderHistoryViewModel(
        dataManager: MarketDataService,
        schedulerProvider: SchedulerProvider
    ): OrderHistoryViewModel {
        return OrderHistoryViewModel(dataManager, schedulerProvider)
    }

    @Provides
    fun provideOrderHistoryViewModelFactory(viewModel: OrderHistoryViewModel): ViewModelProvider.Factory {
        return SingleViewModelFactory(viewModel)
    }


    @Provides
    fun provideLayoutManager(fragment: OrderHistoryFragment): LinearLayoutManager {
        // requireContext throws if the fragment is not attached when this is provided.
        return LinearLayoutManager(fragment.requireContext())
    }


    @Provides
    fun provideOrderHistoryAdapter(
        context: Context,
        orderHistoryViewModel: OrderHistoryViewModel
    ): OrderHistoryAdapter {
        // The adapter starts with a new empty list.
        return OrderHistoryAdapter(ArrayList(), context, orderHistoryViewModel)
    }

}
