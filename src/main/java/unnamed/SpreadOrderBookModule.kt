/*
 * A Dagger module that wires the spread order book screen. It provides its view model, a
 * SingleViewModelFactory wrapping one instance of it, a LinearLayoutManager built on the
 * fragment's activity, and a MessageAdapter. The adapter starts from an empty list and receives
 * its own view model.
 */
package unnamed

import android.content.Context
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import dagger.Module
import dagger.Provides
import java.util.ArrayList

@Module
class SpreadOrderBookModule {

    /**
     * Unscoped: each request for SpreadOrderBookViewModel, including the factory's and the adapter's,
     * gets its own instance.
     */
    @Provides
    fun providePriceAlertViewModel(
        dataManager: MarketDataService
        , schedulerProvider: SchedulerProvider
    ): SpreadOrderBookViewModel {
        return SpreadOrderBookViewModel(dataManager, schedulerProvider)
    }

    @Provides
    fun provideViewModelFactory(
        spreadOrderBookViewModel: SpreadOrderBookViewModel
    ): ViewModelProvider.Factory {
        return SingleViewModelFactory(spreadOrderBookViewModel)
    }

    @Provides
    fun provideLayoutManager(fragment: SpreadOrderBookFragment): LinearLayoutManager {
        return LinearLayoutManager(fragment.activity)
    }

    @Provides
    fun provideAdapter(context: Context, spreadOrderBookViewModel: SpreadOrderBookViewModel): MessageAdapter {
        // The adapter starts with an empty ArrayList, so rows appear only after data is added to
        // it later.
        return MessageAdapter(ArrayList(), context, spreadOrderBookViewModel)
    }
}
