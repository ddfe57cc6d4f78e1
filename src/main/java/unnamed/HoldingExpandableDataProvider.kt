package unnamed

import com.solnonex.xts.data.models.holdings.HoldingsList
import com.solnonex.xts.data.models.marketData.MarketData
import com.solnonex.xts.data.models.search.InstrumentByIdResponse

/**
 * The holdings as expandable rows: one group per holding, with its instrument details and quote at
 * the same index.
 */
class HoldingExpandableDataProvider(
    holdings: List<HoldingsList>,
    instruments: List<InstrumentByIdResponse>?,
    quotes: List<MarketData?>?
) : GroupListProvider(holdings, instruments, quotes) {

    /** Index of the holding of this instrument, -1 when none is listed. */
    fun positionOf(exchangeSegment: Int, exchangeInstrumentId: Long): Int = groups.indexOfFirst {
        val holding = it.a?.data as HoldingsList
        holding.exchangeSegment == exchangeSegment && holding.exchangeInstrumentId == exchangeInstrumentId
    }
}
