/*
 * Supplies the SIP order book screen's view model, its ViewModelProvider factory, a layout manager
 * and an adapter. No binding is scoped, so Dagger builds a new SipOrderViewModel for each request,
 * and the factory and the adapter may each receive their own instance.
 */
package unnamed

import android.content.Context
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import dagger.Module
import dagger.Provides
import java.util.ArrayList

@Module
class SipOrderBookModule {

    @Provides
    fun provideSipOrderBookViewModel(dataManager: MarketDataService,
                                            schedulerProvider: SchedulerProvider): SipOrderViewModel {
        return SipOrderViewModel(dataManager, schedulerProvider)
    }

    @Provides
    fun provideSipOrderBookFactory(sipOrderBookViewModel: SipOrderViewModel):
            ViewModelProvider.Factory {
        return SingleViewModelFactory(sipOrderBookViewModel)
    }

    @Provides
    fun provideLayoutManager(fragment: SipOrderBookFragment): LinearLayoutManager {
        return LinearLayoutManager(fragment.activity)
    }

    @Provides
    fun provideSipOrderBookAdapter(context: Context, sipOrderBookViewModel: SipOrderViewModel): SipOrderBookAdapter {
        // The adapter starts with an empty list.
        return SipOrderBookAdapter(ArrayList(), context, sipOrderBookViewModel)
    }
}
