/*
 * Dagger bindings for the instrument search screen. They provide a SearchInstrumentPresenter, a
 * factory wrapping a presenter, a LinearLayoutManager built on FutureSearchCalculatorFragment's
 * activity, and a SearchInstrumentAdapter2 created with two empty lists. Every provider is
 * unscoped, so each call builds a new instance, and the factory and the adapter each receive their
 * own presenter.
 */
package unnamed

import android.content.Context

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import dagger.Module
import dagger.Provides

import java.util.ArrayList

@Module
class SearchFragmentModule {

    @Provides
    fun provideSearchViewModel(
        dataManager: MarketDataService,
        schedulerProvider: SchedulerProvider
    ): SearchInstrumentPresenter {
        return SearchInstrumentPresenter(dataManager, schedulerProvider)
    }

    @Provides
    fun provideViewModelFactory(addScriptOrContractSearchViewModel: SearchInstrumentPresenter):
            ViewModelProvider.Factory {
        return SingleViewModelFactory<SearchInstrumentPresenter>(
            addScriptOrContractSearchViewModel
        )
    }

    @Provides
    fun provideLinearLayoutManager(
        searchFragment: FutureSearchCalculatorFragment
    ): LinearLayoutManager {
        return LinearLayoutManager(searchFragment.activity)
    }

    @Provides
    fun provideSearchAdapter(
        context: Context?,
        addScriptOrContractSearchViewModel: SearchInstrumentPresenter
    ): SearchInstrumentAdapter2 {
        // Both lists start empty and are filled only after construction.
        return SearchInstrumentAdapter2(
            context,
            ArrayList(),
            addScriptOrContractSearchViewModel,
            ArrayList()
        )
    }

}
