package unnamed

class ProviderModule5 {

    /**
     * A new payment view model is built from both dependencies on each call.
     */
    fun provideViewModel(dataManager: MarketDataService, schedulerProvider: SchedulerProvider): PaymentViewModel {
        return PaymentViewModel(dataManager, schedulerProvider)
    }
}
