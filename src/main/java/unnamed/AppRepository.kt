/*
 * Wraps the database's four DAOs behind AppDbHelper and exposes each call as an RxJava stream:
 * groups go to primaryDao, holidays to secondaryDao, notifications to tertiaryDao and scrips to
 * quaternaryDao. Most writes and some reads are deferred with Observable.fromCallable, so the DAO
 * runs only on subscription, on whatever scheduler the subscriber chooses. Write methods emit true
 * once the DAO call returns, and a thrown exception reaches onError instead. Other reads hand back
 * the Single or Flowable the DAO already returns, and the Flowable ones log each emitted list
 * through the nested Consumer objects.
 */
package unnamed

import com.solnonex.xts.data.local.db.AppDatabase
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.Consumer
import javax.inject.Inject

/**
 * The injected database is the only state; every method reads a DAO from it and keeps nothing
 * between calls.
 */
class AppRepository @Inject constructor(val mAppDatabase: AppDatabase) : AppDbHelper {
    override fun insertGroup(group: GroupEntity): Observable<Boolean> {
        // fromCallable runs the insert lazily and once per subscription, so subscribing twice
        // inserts twice; any DAO return value is dropped in favour of true.
        return Observable.fromCallable { mAppDatabase.primaryDao.insertGroup(group); true }
    }

    override fun getGroups(isDefault: Boolean): Single<List<GroupEntity>> {
        // Passed through unchanged, so laziness, threading and empty-result behaviour are whatever
        // the DAO's Single provides.
        return mAppDatabase.primaryDao.getGroups(isDefault)
    }

    override fun getGroupsFiltered(defaultGroup: Boolean, groupName: Boolean): Single<List<GroupEntity>> {
        return mAppDatabase.primaryDao.getGroupsFiltered(defaultGroup, groupName)
    }

    override fun deleteGroup(group: String): Observable<Boolean> {
        // The group is matched by the given name string rather than by an entity.
        return Observable.fromCallable { mAppDatabase.primaryDao.deleteGroup(group); true }
    }

    override fun insertScrip(scrip: ScripInfo): Observable<Boolean> {
        return Observable.fromCallable { mAppDatabase.quaternaryDao.insertScrip(scrip); true }

    }

    override fun renameGroup(oldGroupName: String, newGroupName: String): Observable<Boolean> {
        // Forwards both names to the DAO's updateGroup; true is emitted even if no row had the old
        // name.
        return Observable.fromCallable { mAppDatabase.primaryDao.updateGroup(oldGroupName, newGroupName); true }
    }

    override fun setGroupFlag(toBeAdded: Boolean): Observable<Boolean> {
        return Observable.fromCallable { mAppDatabase.primaryDao.setGroupFlag(toBeAdded); true }
    }

    /**
     * Calls only the DAO's by-id name update, so a group whose id has no row is not inserted here.
     */
    override fun upsertGroup(group: GroupEntity): Observable<Boolean> {
        // Writes the group's name to the row with its id.
        return Observable.fromCallable { mAppDatabase.primaryDao.updateGroupName(group.groupName, group.groupId); true }
    }

    override fun getScripsByGroupId(groupId: Long): Observable<List<ScripInfo>> {
        // Emits the whole list as a single item and completes; each subscription queries again.
        return Observable.fromCallable { mAppDatabase.quaternaryDao.getScripsFromLocalDB(groupId) }
    }

    override fun getGroupByName(groupName: String): Single<List<GroupEntity>> {
        return mAppDatabase.primaryDao.getGroupByName(groupName)
    }

    override fun insertScrips(scripList: List<ScripInfo>): Observable<Boolean> {
        return Observable.fromCallable { mAppDatabase.quaternaryDao.insertScrips(scripList); true }
    }

    override fun deleteScrip(scrip: ScripInfo): Observable<Boolean> {
        return Observable.fromCallable { mAppDatabase.quaternaryDao.deleteScrip(scrip); true }
    }

    override fun fetchNotificationsByNews(news: String): Flowable<List<NotificationEntity>> {
        // doOnNext logs each list before passing it downstream, and the stream keeps emitting for
        // as long as the DAO's Flowable does.
        return mAppDatabase.tertiaryDao.observeNotificationsByNews(news).doOnNext(LogNewsNotificationsConsumer)
    }

    override fun getNotificationStatus(notificationID: Long): Observable<Int> {
        // Marks the notification read; the Int is the number of rows the DAO changed.
        return Observable.fromCallable { mAppDatabase.tertiaryDao.getNotificationStatus(notificationID, 1) }
    }

    override fun deleteAllNotifications(): Observable<Boolean> {
        return Observable.fromCallable { mAppDatabase.tertiaryDao.deleteAllNotifications(); true }
    }

    override fun deleteUserNotifications(userID: String): Observable<Boolean> {
        return Observable.fromCallable { mAppDatabase.tertiaryDao.deleteUserNotifications(userID); true }
    }

    override fun deleteNotificationsByType(userID: String, notificationType: String): Observable<Boolean> {
        return Observable.fromCallable { mAppDatabase.tertiaryDao.deleteNotificationsByType(userID, notificationType); true }
    }

    override fun updateLastNotificationTime(userID: String, dateTime: String): Observable<Boolean> {
        return Observable.fromCallable { mAppDatabase.tertiaryDao.updateLastNotificationTime(userID, dateTime, 1); true }
    }

    override fun fetchNotificationsFromApi(): Flowable<List<NotificationEntity>> {
        return mAppDatabase.tertiaryDao.observeNotifications().doOnNext(LogNotificationsConsumer)
    }

    override fun getAllNotifications(): Observable<List<NotificationEntity>> {
        return Observable.fromCallable { mAppDatabase.tertiaryDao.getAllNotification() }
    }

    override fun clearNotifications(): Observable<Boolean> {
        return Observable.fromCallable { mAppDatabase.tertiaryDao.clearNotifications(1); true }
    }

    override fun insertNotification(notificationList: NotificationEntity): Observable<Long> {
        // Emits the Long that the DAO insert returns instead of true.
        return Observable.fromCallable { mAppDatabase.tertiaryDao.insertNotification(notificationList) }
    }

    override fun getAllHolidays(): Observable<List<HolidayEntity>> {
        return Observable.fromCallable { mAppDatabase.secondaryDao.getAllHoliday() }
    }

    override fun insertHolidays(holidayList: List<HolidayEntity>): Observable<Boolean> {
        return Observable.fromCallable { mAppDatabase.secondaryDao.insertHolidays(holidayList); true }

    }

    override fun deleteAllGroups(): Observable<Boolean> {
        return Observable.fromCallable { mAppDatabase.primaryDao.deleteAllGroups();true }

    }

    override fun fetchGroupNames(removeAddToGroup: Boolean): Flowable<List<GroupNameEntity>> {
        // Same logging pattern as the notification streams, applied to group names filtered by
        // removeAddToGroup.
        return mAppDatabase.primaryDao.observeGroupNames(removeAddToGroup).doOnNext(LogGroupNamesConsumer)
    }

    override fun getScripCount(groupId: Long): Single<Int> {
        return mAppDatabase.quaternaryDao.getScripCount(groupId)
    }

    override fun getScripsPage(groupId: Long, limit: Int, offset: Long): Single<List<ScripInfo>> {
        // limit and offset are forwarded unchanged, so callers page by raising offset by limit on
        // each call.
        return mAppDatabase.quaternaryDao.getScripsPage(groupId, limit, offset)
    }

    override fun insertScripsPage(groupId: Long, limit: Int, offset: Long): Observable<Boolean> {
        // Despite the insert name, this forwards the same paging arguments to the DAO's
        // updateScrip.
        return Observable.fromCallable { mAppDatabase.quaternaryDao.updateScrip(groupId, limit, offset);true }
    }

    override fun findGroup(groupName: String, groupType: Boolean, invisible: Boolean): Single<GroupEntity> {
        return mAppDatabase.primaryDao.findGroup(groupName, groupType, invisible)
    }

    override fun fetchGroupsFromApi(removeAddToGroup: Boolean): Flowable<List<GroupEntity>> {
        return mAppDatabase.primaryDao.observeGroups(removeAddToGroup).doOnNext(LogGroupsConsumer)
    }

    /**
     * Stateless singletons shared by every subscription; the string template calls the list's
     * toString, so every element is rendered into the log line.
     */
    object LogNotificationsConsumer : Consumer<List<NotificationEntity>> {
        override fun accept(t: List<NotificationEntity>) {
            AppLogger.instance.log("Dispatching $t Add local group from API...")
        }
    }

    object LogGroupsConsumer : Consumer<List<GroupEntity>> {
        override fun accept(t: List<GroupEntity>) {
            AppLogger.instance.log("Dispatching $t Add local group from API...")
        }
    }

    object LogGroupNamesConsumer : Consumer<List<GroupNameEntity>> {
        override fun accept(t: List<GroupNameEntity>) {
            AppLogger.instance.log("Dispatching $t Add local group from API with count...")
        }
    }

    object LogNewsNotificationsConsumer : Consumer<List<NotificationEntity>> {
        override fun accept(t: List<NotificationEntity>) {
            AppLogger.instance.log("Dispatching $t Add local group from API...")
        }
    }
}
