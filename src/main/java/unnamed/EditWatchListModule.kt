/*
 * Supplies Dagger with the edit watch list view model, a ViewModelProvider.Factory that wraps it,
 * and an expandable adapter built on it. Each of these three bindings receives the view model that
 * Dagger resolves for that request.
 */
package unnamed

import android.content.Context
import androidx.lifecycle.ViewModelProvider
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager
import dagger.Module
import dagger.Provides

@Module
     class EditWatchListModule {
        @Provides
        fun provideEditWatchListViewModel(dataManager: DataManager, schedulerProvider: SchedulerProvider): EditWatchListViewModel {
            return EditWatchListViewModel(dataManager, schedulerProvider)
        }

        @Provides
        fun provideViewModelFactory(editWatchListViewModel: EditWatchListViewModel): ViewModelProvider.Factory {
            return ViewModelFactory(editWatchListViewModel)
        }

        @Provides
        fun provideEditWatchListAdapter(editWatchListViewModel: EditWatchListViewModel,context:Context):EditWatchListAdapter{
            // The item manager starts with no saved state (null), and false is passed positionally
            // as the adapter's second argument.
            return EditWatchListAdapter(
                RecyclerViewExpandableItemManager(null), false, context,editWatchListViewModel
            )
        }
    }
