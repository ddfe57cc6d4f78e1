package unnamed

/**
 * Prices are held as Long; only scripId cannot be reassigned.
 */
class ScripInfo(
  val scripId: Long,
  var openPrice: Long,
  var closePrice: Long,
  var exchangeSegment: Int,
  var lastPrice: Long,
  var scripName: String,
  var lotSize: Long
)
