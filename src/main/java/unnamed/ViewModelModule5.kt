package unnamed

class ViewModelModule5 {

    /**
     * Wraps the given SipViewModel instance in a SingleViewModelFactory.
     */
    fun provideSipCreator(sipViewModel: SipViewModel):  zf.b {
        return SingleViewModelFactory(sipViewModel)
    }


    fun provideSipViewModel(
            dataManager: MarketDataService,
            schedulerProvider: SchedulerProvider): SipViewModel {
        // Creates a new SipViewModel on each call.
        return SipViewModel(dataManager,schedulerProvider)
    }

}
