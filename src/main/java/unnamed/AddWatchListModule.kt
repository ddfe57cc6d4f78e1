package unnamed

import android.content.Context
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import dagger.Module
import dagger.Provides

/**
 * Bindings of AddWatchListFragment: its view model, the factory its createViewModel() reads, the
 * group list's adapter and layout manager.
 */
@Module
class AddWatchListModule {

    /**
     * Unscoped, so the factory and the adapter each get their own AddWatchListViewModel.
     */
    @Provides
    fun provideAddWatchListViewModel(dataManager: DataManager, schedulerProvider: SchedulerProvider): AddWatchListViewModel =
        AddWatchListViewModel(dataManager, schedulerProvider)

    /**
     * The factory hands out the AddWatchListViewModel provided above.
     */
    @Provides
    fun provideViewModelFactory(addWatchListViewModel: AddWatchListViewModel): ViewModelProvider.Factory =
        SingleViewModelFactory(addWatchListViewModel)

    /**
     * Starts with an empty list of groups.
     */
    @Provides
    fun provideAddWatchListAdapter(context: Context, addWatchListViewModel: AddWatchListViewModel): AddWatchListAdapter =
        AddWatchListAdapter(ArrayList(), context, addWatchListViewModel)

    /**
     * Built from the fragment's activity, which is null until the fragment is attached.
     */
    @Provides
    fun provideLayoutManager(fragment: AddWatchListFragment): LinearLayoutManager =
        LinearLayoutManager(fragment.activity)
}
