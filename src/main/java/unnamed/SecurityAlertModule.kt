package unnamed

class SecurityAlertModule {
    /**
     * Builds a new presenter per call; the factory below wraps whichever instance it receives.
     */
    fun provideSecurityAlertViewModel(dataManager: MarketDataService, schedulerProvider: SchedulerProvider): SetSecurityAlertPresenter {
        return SetSecurityAlertPresenter(dataManager, schedulerProvider)
    }

    fun provideViewModelFactory(securityAlertViewModel: SetSecurityAlertPresenter): zf.b {
        return SingleViewModelFactory<SetSecurityAlertPresenter>(securityAlertViewModel)
    }
}
