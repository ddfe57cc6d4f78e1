/*
 * Supplies the add-scrip screen's objects from the market data service, schedulers, context and
 * fragment. None of these providers is scoped, so Dagger builds a new view model for each request,
 * and the factory and the search adapter may each hold a different one.
 */
package unnamed

import android.content.Context
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import dagger.Module
import dagger.Provides

/**
 * Dagger module providing the add script or contract view model, adapters and layout manager.
 */
@Module
class AddScriptOrContractModule {

    @Provides
    fun provideAddScriptOrContractViewModel(
        dataManager: MarketDataService,
        schedulerProvider: SchedulerProvider
    ): AddScriptOrContractViewModel {
        return AddScriptOrContractViewModel(dataManager, schedulerProvider)
    }

    @Provides
    fun provideScriptOrContractAdapter(fragmentAddScriptOrContract: AddScripContractFragment): ScripCategoryAdapter {
        // Starts with an empty category list and takes the fragment as its second argument.
        return ScripCategoryAdapter(
            ArrayList(),
            fragmentAddScriptOrContract
        )
    }


    @Provides
    fun provideViewModelFactory(addScriptOrContractViewModel: AddScriptOrContractViewModel): ViewModelProvider.Factory {
        return SingleViewModelFactory<AddScriptOrContractViewModel>(addScriptOrContractViewModel)
    }

    @Provides
    fun provideLayoutManager(fragment: AddScripContractFragment): LinearLayoutManager {
        // Takes its context from the fragment's activity, not from the injected Context.
        return LinearLayoutManager(fragment.activity)
    }

    @Provides
    fun provideScriptAdapter(
        mContext: Context?,
        addScriptOrContractViewModel: AddScriptOrContractViewModel
    ): SearchInstrumentAdapter {
        // The context parameter is nullable here, and both lists start empty.
        return SearchInstrumentAdapter(mContext, ArrayList(), addScriptOrContractViewModel, ArrayList())
    }

}
