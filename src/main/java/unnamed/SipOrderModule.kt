package unnamed

import dagger.Module
import dagger.Provides

@Module
class SipOrderModule {

    /**
     * Wraps the given MarketDataPresenter instance in a SingleViewModelFactory.
     */
    @Provides
    fun provideSipCreator(sipViewModel: MarketDataPresenter):  androidx.lifecycle.ViewModelProvider.Factory {
        return SingleViewModelFactory(sipViewModel)
    }


    @Provides
    fun provideSipViewModel(
            dataManager: MarketDataService,
            schedulerProvider: SchedulerProvider): MarketDataPresenter {
        // Creates a new MarketDataPresenter on each call.
        return MarketDataPresenter(dataManager,schedulerProvider)
    }

}
