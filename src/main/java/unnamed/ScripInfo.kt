/*
 * Room entity stored in table scrip, with scripId generated automatically on insert and prices
 * kept as Long values.
 */
package unnamed

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "scrip")
class ScripInfo(
  @PrimaryKey(autoGenerate = true)
  val scripId: Long,
  var openPrice: Long,
  var closePrice: Long,
  var exchangeSegment: Int,
  var lastPrice: Long,
  var scripName: String,
  var lotSize: Long
)
