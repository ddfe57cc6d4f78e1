/*
 * Dagger module for the indices-management screen. It builds one IndicesManageViewModel from the
 * market data service and scheduler provider, and wraps that same instance in a
 * SingleViewModelFactory. It also passes that instance to an adapter that starts with an empty
 * list. The layout manager is tied to the fragment's host activity.
 */
package unnamed

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.lifecycle.ViewModelProvider
import dagger.Module
import dagger.Provides

@Module
class IndicesManageModule {

    // Indices
    @Provides
    internal fun provideIndicesManageViewModel(dataManager: MarketDataService, schedulerProvider: SchedulerProvider): IndicesManageViewModel {
        return IndicesManageViewModel(dataManager, schedulerProvider)
    }

    @Provides
    internal fun provideViewModelFactory(indicesManageViewModel: IndicesManageViewModel): ViewModelProvider.Factory {
        return SingleViewModelFactory<IndicesManageViewModel>(indicesManageViewModel)
    }

    @Provides
    internal fun provideLayoutManager(fragment: IndicesManageFragment): LinearLayoutManager {
        return LinearLayoutManager(fragment.activity)
    }

    @Provides
    internal fun provideAdapter(context: Context, indicesManageViewModel: IndicesManageViewModel): IndicesManageAdapter {
        return IndicesManageAdapter(arrayListOf(), context, indicesManageViewModel)
    }

}
