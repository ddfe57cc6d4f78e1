package unnamed

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import io.reactivex.Flowable

/**
 * Stored notifications, newest first.
 */
@Dao
interface TertiaryDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertNotification(notification: NotificationEntity): Long

    @Query("SELECT * FROM notification ORDER BY id DESC")
    fun observeNotifications(): Flowable<List<NotificationEntity>>

    @Query("SELECT * FROM notification WHERE type = :type ORDER BY id DESC")
    fun observeNotificationsByNews(type: String): Flowable<List<NotificationEntity>>

    @Query("SELECT * FROM notification ORDER BY id DESC")
    fun getAllNotification(): List<NotificationEntity>

    /**
     * Sets the status of one notification (1 = read); returns the number of rows changed.
     */
    @Query("UPDATE notification SET status = :read WHERE id = :id")
    fun getNotificationStatus(id: Long, read: Int): Int

    /**
     * Sets the status of the user's notification that arrived at dateTime (1 = read).
     */
    @Query("UPDATE notification SET status = :read WHERE userID = :userID AND dateTime = :dateTime")
    fun updateLastNotificationTime(userID: String, dateTime: String, read: Int)

    /**
     * Sets the status of every notification (1 = read).
     */
    @Query("UPDATE notification SET status = :read")
    fun clearNotifications(read: Int)

    @Query("DELETE FROM notification")
    fun deleteAllNotifications()

    @Query("DELETE FROM notification WHERE userID = :userID")
    fun deleteUserNotifications(userID: String)

    @Query("DELETE FROM notification WHERE userID = :userID AND type = :type")
    fun deleteNotificationsByType(userID: String, type: String)
}
