/*
 * Dagger module that constructs a HoldingViewModel from Context, MarketDataService and
 * SchedulerProvider, and supplies it to a SingleViewModelFactory and a HoldingExpandableAdapter.
 */
package unnamed

import android.content.Context
import androidx.lifecycle.ViewModelProvider
import dagger.Module
import dagger.Provides

@Module
class HoldingModule {

    @Provides
    internal fun provideHoldingViewModel(
            context: Context, dataManager: MarketDataService,
            schedulerProvider: SchedulerProvider): HoldingViewModel {
        return HoldingViewModel(context, dataManager, schedulerProvider)
    }

    @Provides
    internal fun provideViewModelFactory(holdingViewModel: HoldingViewModel): ViewModelProvider.Factory {
        // The factory yields only this HoldingViewModel; requesting an unrelated ViewModel class
        // throws IllegalArgumentException.
        return SingleViewModelFactory(holdingViewModel)
    }

    @Provides
    internal fun provideHoldingAdapter(holdingViewModel: HoldingViewModel, context: Context): HoldingExpandableAdapter {
        return HoldingExpandableAdapter(holdingViewModel, context)
    }

}
