package unnamed

import com.solnonex.xts.data.models.payment.ClientDetailResponse

/**
 * Callbacks of the pay-out page: the client's bank details, the result of a withdrawal request
 * (a string resource) and errors with their server code.
 */
interface PayOutView {
    fun onClientDetailsLoaded(clientDetailResponse: ClientDetailResponse)
    fun onPayoutResult(messageRes: Int, code: String)
    fun onPayoutError(message: String, code: String)
}
