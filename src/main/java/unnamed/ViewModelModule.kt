package unnamed

class ViewModelModule {

    fun createEventsViewModel(
            dataManager: MarketDataService,
            schedulerProvider: SchedulerProvider)
            = EventsViewModel(dataManager, schedulerProvider)


    /**
     * The factory is built around the given eventsViewModel instance.
     */
    fun createEventsFactory(eventsViewModel:EventsViewModel)
            = SingleViewModelFactory<EventsViewModel>(eventsViewModel)
}
