package unnamed

/**
 * View model of the payment screen; the screen only needs the data manager and the loading flag.
 */
class PaymentViewModel(dataManager: DataManager, schedulerProvider: SchedulerProvider) :
    BaseViewModel<PaymentFragment>(dataManager, schedulerProvider)
