package unnamed

import com.solnonex.xts.data.models.orderBook.OrderBookDetailsModel

/**
 * The order book as expandable rows: one group per order, with the order's instrument details and
 * quote at the same index.
 */
class OrderBookState(model: OrderBookDetailsModel) :
    GroupListProvider(model.orderBook.orderList, model.instrument, model.marketDataQuotes.listQuotes)
