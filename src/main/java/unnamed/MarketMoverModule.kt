/*
 * Dagger module that builds a MarketMoverPresenter from the data manager and scheduler provider
 * and offers it wrapped in a SingleViewModelFactory as the ViewModelProvider.Factory. It also
 * builds a MarketMoverAdapter from that presenter and a Context. No method here is scoped, so each
 * injection gets a new instance.
 */
package unnamed

import android.content.Context
import androidx.lifecycle.ViewModelProvider
import dagger.Module
import dagger.Provides

@Module
class MarketMoverModule {
    @Provides
    fun provideMarketMoverViewModel(
        dataManager: DataManager, schedulerProvider: SchedulerProvider
    ): MarketMoverPresenter {
        return MarketMoverPresenter(dataManager, schedulerProvider)
    }

    @Provides
    fun provideViewModelFactory(marketmoverViewModel: MarketMoverPresenter): ViewModelProvider.Factory {
        return SingleViewModelFactory(marketmoverViewModel)
    }
    /**
     * Returns the adapter, not a presenter, and is built on the provided presenter.
     */
    @Provides
    fun provideMarketMoverPresenter(
        marketMoverViewModel: MarketMoverPresenter,
        context: Context
    ): MarketMoverAdapter {
        return MarketMoverAdapter(marketMoverViewModel, context)
    }

}
