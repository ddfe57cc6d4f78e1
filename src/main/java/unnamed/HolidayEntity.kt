package unnamed

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * An exchange holiday kept on the device.
 */
@Entity(tableName = "holiday")
data class HolidayEntity(
    @PrimaryKey(autoGenerate = true)
    val id: Long,
    val title: String?,
    val startDate: String?,
    val endDate: String?
)
