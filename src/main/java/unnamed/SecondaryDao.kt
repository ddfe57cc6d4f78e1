/*
 * Reads stored holidays ordered by id and inserts holiday lists, replacing rows whose key already
 * exists.
 */
package unnamed

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

/**
 * Stored exchange holidays.
 */
@Dao
interface SecondaryDao {
    @Query("SELECT * FROM holiday ORDER BY id")
    fun getAllHoliday(): List<HolidayEntity>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertHolidays(holidays: List<HolidayEntity>)
}
