/*
 * Loads quotes for the indices of a segment and names each quote after its index entry. The index
 * list request is chained with flatMap into a quote request, and the quote endpoint depends on
 * whether a user is logged in. On success the quotes are parsed, stored in the data manager,
 * matched to index names and exposed through marketData. The view is then told that loading is
 * done. Failures go through handleError.
 */
package unnamed

import com.google.gson.Gson
import com.solnonex.xts.data.models.ErrorResponse
import com.solnonex.xts.data.models.marketData.MarketData
import com.solnonex.xts.data.models.search.Instrument
import com.solnonex.xts.data.models.subscription.MarketDataQuotes
import com.solnonex.xts.data.models.subscription.MarketDataQuotesResponse
import com.solnonex.xts.data.models.subscription.SeparateMarketDataQuotes

class MarketIndicesViewModel(dataManager: DataManager, schedulerProvider: SchedulerProvider):
    BaseViewModel<IndicesView>(dataManager, schedulerProvider) {

    var marketData: ArrayList<MarketData> = ArrayList()


    fun fetchMarketData(indexV: Int) {
        setLoading(true)
        // Filled inside flatMap and read later in the subscribe callback, so it carries the raw
        // index entries across the chain.
        var indexlist = ArrayList<String>()
        compositeDisposable.add(dataManager.getIndexList(indexV, "MobileAndroid")
            .flatMap {
                indexlist = it.result!!.indexList as ArrayList<String>
                val instrument = ArrayList<Instrument>()
                for (ins in it.result.indexList){
                    // Each entry is split on underscores. Part 1 becomes the instrument ID and
                    // part 0 is later used as the name, so "NAME_123" gives instrument "123" named
                    // "NAME". An entry without an underscore throws here.
                    val parts = ins.split("_")
                    instrument.add(Instrument(indexV, parts[1]))
                }
                if (isUserLoggedIn()) {
                    dataManager.getSeparateMarketDataQuotes("marketdata", dataManager.getToken(),
                        SeparateMarketDataQuotes(instrument,1502,"JSON"))
                } else {
                    dataManager.getMarketDataQuotes(dataManager.getToken(), MarketDataQuotes(
                            dataManager.getClientId(),
                            dataManager.getUserId(),
                            instrument,
                            1502,
                            "MobileAndroid"))
                }
            }
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribe({ result ->
                setLoading(false)
                // listQuotes is converted to its string form and parsed again with Gson into
                // MarketData objects.
                val marketData = Gson().fromJson<Array<MarketData>>(result.result!!.listQuotes.toString(), Array<MarketData>::class.java).toList()
                dataManager.setMarketDataQuotesResponse(MarketDataQuotesResponse(result.result.mdp, result.result.quotesList, marketData))
                for (data in indexlist){
                    for (item in marketData.indices) {
                        // The match compares the entry's ID part exactly. The first quote whose ID
                        // equals it takes the name, and the scan then moves to the next entry.
                        if (data.split("_")[1] == marketData[item].exchangeInstrumentID.toString()) {
                           marketData[item].indexName = data.split("_")[0]
                            break
                        }
                    }
                }
                // Replaces the field with a new list rather than changing the old one in place.
                this.marketData = ArrayList(marketData)

                view!!.onMarketDataLoaded()

            }, {throwable ->
                handleError(throwable)
            })
        )

    }


    /**
     * Prefers a structured error response, which passes both the description and the code to the
     * view. Otherwise it falls back to the plain error message.
     */
    private fun handleError(throwable: Throwable) {
        setLoading(false)

        val errorResponse: ErrorResponse? = ErrorParser(throwable).errorResponse()
        if (errorResponse != null){
            view!!.onError(errorResponse.description, errorResponse.code)
            AppLogger.logMessage("Error" + errorResponse.description)
        }else{
            view!!.onError(ErrorParser(throwable).errorMessage())
        }

    }


}
