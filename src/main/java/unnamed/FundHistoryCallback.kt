/*
 * Receives either a list of FundHistory entries or an error message.
 */
package unnamed

import com.solnonex.xts.data.models.payment.FundHistory

interface FundHistoryCallback {
    fun showFundHistory(fundHistory: List<FundHistory>)
    fun onError(message: String)
}
