/*
 * Holds each of the thirteen order fields as a String for a confirmation dialog; data-class
 * equality compares them all.
 */
package unnamed

data class ConfirmDialogValue(
    val description: String,
    val exchangeSegment: String,
    val action: String,
    val quantity: String,
    val disclosureQuantity: String,
    val price: String,
    val triggerPrice: String,
    val orderType: String,
    val productType: String,
    val validity: String,
    val squareOff: String,
    val stopLoss: String,
    val trailingStopLoss: String
)
