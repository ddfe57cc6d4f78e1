/*
 * Dagger module that builds an EventsViewModel from a MarketDataService and a SchedulerProvider,
 * then supplies it wrapped in SingleViewModelFactory as the ViewModelProvider.Factory binding.
 */
package unnamed

import androidx.lifecycle.ViewModelProvider
import dagger.Module
import dagger.Provides

@Module
class ViewModelModule {

    @Provides
    fun createEventsViewModel(
            dataManager: MarketDataService,
            schedulerProvider: SchedulerProvider)
            = EventsViewModel(dataManager, schedulerProvider)


    /**
     * The factory depends on the view model binding above, so Dagger resolves that provider first.
     */
    @Provides
    fun createEventsFactory(eventsViewModel:EventsViewModel): ViewModelProvider.Factory
            = SingleViewModelFactory<EventsViewModel>(eventsViewModel)
}
