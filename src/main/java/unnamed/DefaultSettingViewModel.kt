package unnamed

/**
 * View model of the default order settings; the rows write the chosen product and order types
 * straight to the data manager.
 */
class DefaultSettingViewModel(dataManager: DataManager, schedulerProvider: SchedulerProvider) :
    BaseViewModel<DefaultSettingFragment>(dataManager, schedulerProvider)
