/*
 * Immutable set of display strings that a SIP order confirmation dialog shows.
 */
package unnamed

data class ConfirmSipDialogValue(
    val description: String,
    val exchangeSegment: String,
    val action: String,
    val quantity: String,
    val investBy: String,
    val frequency: String,
    val startDate: String,
    val orderType: String,
    val productType: String,
    val endDate: String
)
