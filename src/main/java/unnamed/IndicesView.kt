package unnamed

/**
 * The view of MarketIndicesViewModel: the index quotes are loaded (read them from the view model's
 * marketData), or the request failed.
 */
interface IndicesView {

    fun onMarketDataLoaded()

    /** A server error: its description and code. */
    fun onError(message: String, code: String)

    fun onError(message: String)
}
