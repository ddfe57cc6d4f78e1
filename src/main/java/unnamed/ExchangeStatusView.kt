package unnamed

import com.solnonex.xts.data.models.status.ExchangeStatusResponse

interface ExchangeStatusView {
    /**
     * Delivers the full status response; hiding progress is a separate call.
     */
    fun showExchangeStatus(exchangeStatusResponse: ExchangeStatusResponse)
    fun hideProgress()
}
