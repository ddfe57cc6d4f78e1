package unnamed

class ViewModelModule6 {

    /**
     * Builds a GttOrderPresenter from the same two dependencies PlaceOrderModule uses.
     */
    fun provideViewModel(dataManager: DataManager, schedulerProvider: SchedulerProvider): GttOrderPresenter {
        return GttOrderPresenter(dataManager, schedulerProvider)
    }

}
