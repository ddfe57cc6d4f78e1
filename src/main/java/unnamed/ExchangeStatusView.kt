package unnamed

import com.solnonex.xts.data.models.status.ExchangeStatusResponse

interface ExchangeStatusView {
    /**
     * Delivers the full status response; showMarketStatusIcon is the call for a failed request.
     */
    fun showExchangeStatus(exchangeStatusResponse: ExchangeStatusResponse)
    fun showMarketStatusIcon()
}

/**
 * The market tab's view, as MarketTabFragment names it.
 */
typealias MarketTabView = ExchangeStatusView
