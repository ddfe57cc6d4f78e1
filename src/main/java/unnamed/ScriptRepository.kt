/*
 * Room queries over the watchlist_group table, with one join to scrip. Reads return a Single for
 * one-off results or a Flowable that re-emits when the queried tables change. Writes run directly,
 * and Room by default rejects them on the main thread.
 */
package unnamed

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import io.reactivex.Flowable
import io.reactivex.Single

/**
 * Access to stored script groups and their names. Most reads take a flag to choose which set of
 * groups they cover.
 */
@Dao
interface ScriptRepository {
    /**
     * isDefault is matched against the predefinedGroup column, and results are ordered by groupId.
     */
    @Query("SELECT * FROM watchlist_group WHERE predefinedGroup = :isDefault ORDER BY groupId")
    fun getGroups(isDefault: Boolean): Single<List<GroupEntity>>

    /**
     * Both filters must hold; for example, (true, false) returns hidden predefined groups.
     */
    @Query("SELECT * FROM watchlist_group WHERE predefinedGroup = :defaultGroup AND visible = :visible ORDER BY groupId")
    fun getGroupsFiltered(defaultGroup: Boolean, visible: Boolean): Single<List<GroupEntity>>

    /**
     * Covers predefined and user groups alike; only visibility filters the rows.
     */
    @Query("SELECT * FROM watchlist_group WHERE visible = :visible ORDER BY groupId")
    fun observeGroups(visible: Boolean): Flowable<List<GroupEntity>>

    /**
     * Each group with the number of scrips stored for it (scrip.openPrice holds the group id).
     */
    @Query(
        "SELECT watchlist_group.groupId AS groupId, watchlist_group.groupName AS name, COUNT(scrip.scripId) AS scripCount, " +
            "watchlist_group.selected AS isDefaultGroup " +
            "FROM watchlist_group LEFT JOIN scrip ON scrip.openPrice = watchlist_group.groupId " +
            "WHERE watchlist_group.visible = :visible GROUP BY watchlist_group.groupId ORDER BY watchlist_group.groupId"
    )
    /**
     * The left join keeps groups with no scrips and counts them as 0; isDefaultGroup is taken from
     * the selected column.
     */
    fun observeGroupNames(visible: Boolean): Flowable<List<GroupNameEntity>>

    /**
     * Keeps groups whose visible column differs from the flag, so invisible = false returns
     * visible groups. The Single fails with an error when no row matches.
     */
    @Query("SELECT * FROM watchlist_group WHERE groupName = :groupName AND predefinedGroup = :predefinedGroup AND visible != :invisible LIMIT 1")
    fun findGroup(groupName: String, predefinedGroup: Boolean, invisible: Boolean): Single<GroupEntity>

    /**
     * An existing row with the same primary key is replaced.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertGroup(group: GroupEntity)

    /**
     * Renames every group with the old name, predefined or not.
     */
    @Query("UPDATE watchlist_group SET groupName = :newName WHERE groupName = :oldName")
    fun updateGroup(oldName: String, newName: String)

    @Query("UPDATE watchlist_group SET groupName = :groupName WHERE groupId = :groupId")
    fun updateGroupName(groupName: String, groupId: Long)

    /**
     * Removes every row with that name, whatever its predefinedGroup or visible value.
     */
    @Query("DELETE FROM watchlist_group WHERE groupName = :groupName")
    fun deleteGroup(groupName: String)

    @Query("DELETE FROM watchlist_group")
    fun deleteAllGroups()

    /**
     * Emits an empty list when no group has that name.
     */
    @Query("SELECT * FROM watchlist_group WHERE groupName = :groupName")
    fun getGroupByName(groupName: String): Single<List<GroupEntity>>

    /**
     * There is no WHERE clause, so this sets selected on every group at once.
     */
    @Query("UPDATE watchlist_group SET selected = :selected")
    fun setGroupFlag(selected: Boolean)
}
