package unnamed

import androidx.lifecycle.ViewModelProvider

/**
 * The factory the modules build as ViewModelFactory(viewModel): like SingleViewModelFactory, it
 * hands out the one view model it was given.
 */
class ViewModelFactory<V : Any>(viewModel: V) : ViewModelProvider.Factory by SingleViewModelFactory(viewModel) {
     /**
      * Returns a new MarketDataPresenter on each call; nothing is cached.
      */
     fun createViewModel(dataManager: MarketDataService,schedulerProvider: SchedulerProvider): MarketDataPresenter
    {
        return MarketDataPresenter(dataManager,schedulerProvider)

    }

}
