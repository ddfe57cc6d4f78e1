package unnamed

class AlertTabModule {
    /**
     * The alert tab reuses the generic BaseDataPresenter, not a presenter type of its own.
     */
    fun provideAlertTabViewModel(dataManager: MarketDataService, schedulerProvider: SchedulerProvider): BaseDataPresenter {
        return BaseDataPresenter(dataManager, schedulerProvider)
    }

    fun provideViewModelFactory(alertTabViewModel: BaseDataPresenter): zf.b {
        return SingleViewModelFactory<BaseDataPresenter>(alertTabViewModel)
    }
}
