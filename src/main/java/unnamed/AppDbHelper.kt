/*
 * Declares the local-database contract as RxJava streams. Most writes emit a Boolean success flag
 * through an Observable, and insertNotification emits a Long. Lookups come back as Single or
 * Observable, and the notification and group feeds come back as Flowable, which can emit
 * successive lists. The file also gives GroupNameEntity and ScripInfo the aliases WatchlistItem
 * and ScripEntity, so either name refers to the same type.
 */
package unnamed

import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.Single

/**
 * Local tables: watchlist groups, their scrips, notifications and holidays. Writes and one-shot
 * reads are streams that run on subscription.
 */
interface AppDbHelper {
    fun insertGroup(group: GroupEntity): Observable<Boolean>

    fun getGroups(isDefault: Boolean): Single<List<GroupEntity>>

    fun getGroupsFiltered(defaultGroup: Boolean, groupName: Boolean): Single<List<GroupEntity>>

    fun deleteGroup(group: String): Observable<Boolean>

    fun insertScrip(scrip: ScripInfo): Observable<Boolean>

    fun renameGroup(oldGroupName: String, newGroupName: String): Observable<Boolean>

    fun setGroupFlag(toBeAdded: Boolean): Observable<Boolean>

    fun upsertGroup(group: GroupEntity): Observable<Boolean>

    fun getScripsByGroupId(groupId: Long): Observable<List<ScripInfo>>

    fun getGroupByName(groupName: String): Single<List<GroupEntity>>

    fun insertScrips(scripList: List<ScripInfo>): Observable<Boolean>

    fun deleteScrip(scrip: ScripInfo): Observable<Boolean>

    fun fetchNotificationsByNews(news: String): Flowable<List<NotificationEntity>>

    fun getNotificationStatus(notificationID: Long): Observable<Int>

    fun deleteAllNotifications(): Observable<Boolean>

    fun deleteUserNotifications(userID: String): Observable<Boolean>

    fun deleteNotificationsByType(userID: String, notificationType: String): Observable<Boolean>

    fun updateLastNotificationTime(userID: String, dateTime: String): Observable<Boolean>

    fun fetchNotificationsFromApi(): Flowable<List<NotificationEntity>>

    fun getAllNotifications(): Observable<List<NotificationEntity>>

    fun clearNotifications(): Observable<Boolean>

    /**
     * This is the only write that emits a Long rather than a Boolean flag.
     */
    fun insertNotification(notificationList: NotificationEntity): Observable<Long>

    fun getAllHolidays(): Observable<List<HolidayEntity>>

    fun insertHolidays(holidayList: List<HolidayEntity>): Observable<Boolean>

    fun deleteAllGroups(): Observable<Boolean>

    /**
     * removeAddToGroup is passed through as given, and a subscriber can receive more than one list
     * from the Flowable.
     */
    fun fetchGroupNames(removeAddToGroup: Boolean): Flowable<List<GroupNameEntity>>

    fun getScripCount(groupId: Long): Single<Int>

    /**
     * Together with getScripCount, this lets a caller page through a group's scrips: it returns up
     * to limit rows starting at offset, which is a Long.
     */
    fun getScripsPage(groupId: Long, limit: Int, offset: Long): Single<List<ScripInfo>>

    fun insertScripsPage(groupId: Long, limit: Int, offset: Long): Observable<Boolean>

    /**
     * Unlike getGroupByName's list, this emits a single GroupEntity matched on the name and both
     * flags.
     */
    fun findGroup(groupName: String, groupType: Boolean, invisible: Boolean): Single<GroupEntity>

    fun fetchGroupsFromApi(removeAddToGroup: Boolean): Flowable<List<GroupEntity>>
}

/**
 * A group row with its scrip count, as the manage-watchlist list shows it.
 */
typealias WatchlistItem = GroupNameEntity

/**
 * A scrip row of a watchlist group, as the screens in this package name it.
 */
typealias ScripEntity = ScripInfo
