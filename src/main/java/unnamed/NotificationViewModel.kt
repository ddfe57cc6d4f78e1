package unnamed

import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableList
import androidx.lifecycle.MutableLiveData
import com.solnonex.xts.data.models.notification.NotificationItem

/**
 * The notifications inbox: reads the notifications stored on the device (trade, order, alert,
 * news, tip, general ...), hands them to the view for filtering, and keeps the filtered list that
 * the screen shows.
 */
class NotificationViewModel(dataManager: DataManager, schedulerProvider: SchedulerProvider) :
    BaseViewModel<NotificationCallback>(dataManager, schedulerProvider) {

    /**
     * The rows on screen.
     */
    val notificationItems: ObservableList<NotificationEntity> = ObservableArrayList()

    /**
     * The filtered, sorted list the view posts; its observer fills notificationItems.
     */
    val notifications = MutableLiveData<List<NotificationEntity>>()

    /**
     * Everything last read from the device, before filtering.
     */
    var originalNotifications: List<NotificationEntity> = ArrayList()

    fun loadNotifications() {
        fetchNotifications()
    }

    fun fetchNotifications() {
        setLoading(true)
        compositeDisposable.add(
            dataManager.observeNotifications()
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({ list ->
                    setLoading(false)
                    originalNotifications = list
                    view?.showList(list)
                }, { throwable ->
                    setLoading(false)
                    view?.showError(ErrorParser(throwable).getErrorMessage())
                })
        )
    }

    fun applyNotifications(list: List<NotificationEntity>) {
        notificationItems.clear()
        notificationItems.addAll(list)
    }

    fun clearNotifications() {
        notificationItems.clear()
    }

    /**
     * A tip's buy or sell button: the view opens the order screen for it.
     */
    fun onNotificationClicked(notificationItem: NotificationItem) {
        view?.showNotification(notificationItem)
    }
}
