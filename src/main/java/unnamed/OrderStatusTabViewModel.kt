package unnamed

/**
 * View model of the order status screen (order book and trade book tabs); the tabs load their own
 * data, so it only holds the screen as its view.
 */
class OrderStatusTabViewModel(dataManager: DataManager, schedulerProvider: SchedulerProvider) :
    BaseViewModel<OrderStatusTabFragment>(dataManager, schedulerProvider)
