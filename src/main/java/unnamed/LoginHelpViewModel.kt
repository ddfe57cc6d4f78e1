package unnamed

import javax.inject.Inject

/**
 * View model of the login help screen, which only shows links; everything comes from
 * BaseViewModel.
 */
class LoginHelpViewModel @Inject constructor(dataManager: DataManager, schedulerProvider: SchedulerProvider) :
    BaseViewModel<LoginHelpFragment>(dataManager, schedulerProvider)
