package unnamed

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import io.reactivex.Single

/**
 * Stored scrips of the watchlist groups. In a scrip row openPrice holds the group id, lastPrice
 * the exchange instrument id and lotSize the position in the group.
 */
@Dao
interface QuaternaryDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertScrip(scrip: ScripInfo)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertScrips(scrips: List<ScripInfo>)

    @Delete
    fun deleteScrip(scrip: ScripInfo)

    @Query("SELECT * FROM scrip WHERE openPrice = :groupId ORDER BY lotSize")
    fun getScripsFromLocalDB(groupId: Long): List<ScripInfo>

    @Query("SELECT COUNT(*) FROM scrip WHERE openPrice = :groupId")
    fun getScripCount(groupId: Long): Single<Int>

    /**
     * The group's rows for one instrument.
     */
    @Query("SELECT * FROM scrip WHERE openPrice = :groupId AND exchangeSegment = :exchangeSegment AND lastPrice = :exchangeInstrumentId")
    fun getScripsPage(groupId: Long, exchangeSegment: Int, exchangeInstrumentId: Long): Single<List<ScripInfo>>

    /**
     * Takes one instrument out of the group.
     */
    @Query("DELETE FROM scrip WHERE openPrice = :groupId AND exchangeSegment = :exchangeSegment AND lastPrice = :exchangeInstrumentId")
    fun updateScrip(groupId: Long, exchangeSegment: Int, exchangeInstrumentId: Long)
}
