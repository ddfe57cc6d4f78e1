/*
 * Provides the manage-watchlist screen's view model, a factory over it, a layout manager and an
 * empty adapter. These providers are unscoped, so each request for the view model yields a fresh
 * instance, and the factory and the adapter may each hold a different one.
 */
package unnamed

import android.content.Context
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import dagger.Provides
import dagger.Module

@Module
class ManageWatchListModule {

    @Provides
    internal fun provideManageWatchListViewModel(
            dataManager: MarketDataService,
            schedulerProvider: SchedulerProvider): ManageWatchListViewModel {
        return ManageWatchListViewModel(dataManager, schedulerProvider)
    }

    @Provides
    internal fun provideViewModelFactory(manageWatchListViewModel: ManageWatchListViewModel): ViewModelProvider.Factory {
        return SingleViewModelFactory<ManageWatchListViewModel>(manageWatchListViewModel)
    }

    @Provides
    internal fun provideLayoutManager(fragment: ManageWatchListFragment): LinearLayoutManager {
        // The context comes from the fragment's activity, not from the injected Context.
        return LinearLayoutManager(fragment.activity)
    }

    @Provides
    internal fun provideWatchListAdapter(context: Context,
                                         manageWatchListViewModel: ManageWatchListViewModel): ManageWatchlistAdapter {
        // The adapter starts with an empty list, the injected context and the view model.
        return ManageWatchlistAdapter(ArrayList(),context,manageWatchListViewModel)
    }
}
