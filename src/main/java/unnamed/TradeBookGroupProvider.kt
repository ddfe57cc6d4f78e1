package unnamed

import com.solnonex.xts.data.models.tradeBook.TradeBookDetailsModel

/**
 * The trade book as expandable rows: one group per trade, with the trade's instrument details and
 * quote at the same index.
 */
class TradeBookGroupProvider(model: TradeBookDetailsModel) :
    GroupListProvider(model.tradeBook.tradeList, model.instrument, model.marketDataQuotes.listQuotes)
