package unnamed

/**
 * View model of the scanner list; the screen and its adapter only need the data manager and the
 * login state.
 */
class ScannerViewModel(dataManager: DataManager, schedulerProvider: SchedulerProvider) :
    BaseViewModel<ScannerFragment>(dataManager, schedulerProvider)
