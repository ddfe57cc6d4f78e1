package unnamed

class SearchViewModelModule {
    /**
     * Builds a new DataViewModel on every call from the given dependencies.
     */
    fun provideDataViewModel(dataManager: DataManager, schedulerProvider: SchedulerProvider): DataViewModel {
        return DataViewModel(dataManager, schedulerProvider)
    }
}
