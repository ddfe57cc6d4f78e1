/*
 * Dagger module that builds a BroadcastMessageViewModel from MarketDataService and
 * SchedulerProvider and exposes it through a SingleViewModelFactory. It passes a
 * BroadcastMessageViewModel and a Context to a MessageListAdapter. It also supplies a
 * LinearLayoutManager tied to the SpreadOrderBookFragment's activity.
 */
package unnamed

import android.content.Context
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import dagger.Module
import dagger.Provides

@Module
class ExchangeMessageModule {

    @Provides
    internal fun provideExchangeMessageViewModel(
            dataManager: MarketDataService,
            schedulerProvider: SchedulerProvider): BroadcastMessageViewModel {
        return BroadcastMessageViewModel(dataManager, schedulerProvider)
    }

    @Provides
    internal fun provideViewModelFactory(exchangeMessageViewModel: BroadcastMessageViewModel): ViewModelProvider.Factory {
        return SingleViewModelFactory(exchangeMessageViewModel)
    }

    @Provides
    fun provideLinearLayoutManager(fragment: SpreadOrderBookFragment): LinearLayoutManager {
        return LinearLayoutManager(fragment.activity)
    }
    @Provides
    fun provideExchangeMessageAdapter(context: Context,exchangeMessageViewModel: BroadcastMessageViewModel): MessageListAdapter {
        // The adapter starts with an empty ArrayList as its item list.
        return MessageListAdapter(ArrayList(), context, exchangeMessageViewModel)
    }
}
