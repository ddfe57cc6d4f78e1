/*
 * Provides one watch-list view model per fragment scope and three adapters, each built from that
 * view model and the context: a grid, a heat map and an expandable list. Because the view model is
 * scoped, all adapters built in the same fragment component share one instance.
 */
package unnamed

import android.content.Context
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager
import dagger.Module
import dagger.Provides

@Module
class WatchListModule {

    @Provides
    @FragmentScope
    fun createWatchListViewModel(
            dataManager: DataManager,
            schedulerProvider: SchedulerProvider
    ): WatchListViewModel {
        return WatchListViewModel(dataManager, schedulerProvider)
    }


    @Provides
    fun createWatchListItemAdapter(watchListViewModel: WatchListViewModel, context: Context): WatchListGridAdapter {
        return WatchListGridAdapter(context, watchListViewModel)
    }


    @Provides
    fun createWatchListEditAdapter(watchListViewModel: WatchListViewModel, context: Context): WatchlistHeatMapAdapter {
        return WatchlistHeatMapAdapter(context, watchListViewModel)
    }

    @Provides
    fun createExpandableWatchListAdapter(watchListViewModel: WatchListViewModel, context: Context): WatchListExpandableAdapter {
        // Gets a new item manager with no saved state, and false as its second argument.
        return WatchListExpandableAdapter(RecyclerViewExpandableItemManager(null), false, watchListViewModel, context)
    }

}
