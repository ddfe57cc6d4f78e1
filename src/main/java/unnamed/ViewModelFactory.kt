package unnamed

class ViewModelFactory {
     /**
      * Returns a new MarketDataPresenter on each call; nothing is cached.
      */
     fun createViewModel(dataManager: MarketDataService,schedulerProvider: SchedulerProvider): MarketDataPresenter
    {
        val viewModel =  MarketDataPresenter(dataManager,schedulerProvider)
        return viewModel

    }

}
