/*
 * Callback contract for delivering a single NotificationItem, an error message string, or a list
 * of NotificationEntity.
 */
package unnamed

import com.solnonex.xts.data.models.notification.NotificationItem

interface NotificationCallback {
    fun showNotification(notificationItem: NotificationItem)
    fun showError(message: String)
    fun showList(list: List<NotificationEntity>)
}
