/*
 * Dagger module that builds a SearchPresenter from DataManager and SchedulerProvider, then hands a
 * SearchPresenter to both a ViewModelFactory and an InstrumentSearchAdapter, and supplies a
 * LinearLayoutManager for the search list.
 */
package unnamed

import android.content.Context
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import dagger.Module
import dagger.Provides

@Module
class AddScriptSearchModule {

    @Provides
    fun provideViewModel(
        dataManager: DataManager,
        schedulerProvider: SchedulerProvider
    ) = SearchPresenter(dataManager, schedulerProvider)

    @Provides
    fun provideViewModelFactory(
        addScriptOrContractSearchViewModel: SearchPresenter
    ): ViewModelProvider.Factory {
        return ViewModelFactory(addScriptOrContractSearchViewModel)
    }

    @Provides
    fun provideLayoutManager(searchFragment: OptionCalculatorSearchFragment): LinearLayoutManager {
        // requireContext throws IllegalStateException if the fragment is not attached, so this
        // binding must be resolved after attachment.
        return LinearLayoutManager(searchFragment.requireContext())
    }

    /**
     * The context may be null here; the adapter starts with two empty ArrayLists.
     */
    @Provides
    fun provideAdapter(
        context: Context?,
        addScriptOrContractSearchViewModel: SearchPresenter
    ) = InstrumentSearchAdapter(context, ArrayList(), addScriptOrContractSearchViewModel,ArrayList())

}
