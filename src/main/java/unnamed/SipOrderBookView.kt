package unnamed

import com.solnonex.xts.data.models.order.SIPOrderDetail

/**
 * Callbacks of the SIP order book view model to its screen.
 */
interface SipOrderBookView {
    fun showMessage(message: String)

    fun showError(message: String, code: String)

    /** A place / modify / delete request was accepted; code is its success code. */
    fun showErrorDialog(message: String, code: String)

    /** Opens the details of one SIP instruction. */
    fun showSipOrderDialog(sipOrderDetail: SIPOrderDetail)
}
