/*
 * A view model with no members beyond those of BaseViewModel.
 */
package unnamed

class RecoverPasswordViewModel(dataManager: DataManager , schedulerProvider: SchedulerProvider) : BaseViewModel<Any?>(dataManager, schedulerProvider) {




}
