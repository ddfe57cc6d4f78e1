package unnamed

import com.solnonex.xts.data.models.marketData.MarketData
import com.solnonex.xts.data.models.others.QueryLiveData
import com.solnonex.xts.data.models.search.InstrumentLiveData

/**
 * Results, loading state, market data and errors are exposed as streams; error values may be null.
 */
interface InstrumentSearchContract  {

    val instrumentLiveData: Observable<InstrumentLiveData>
    val loadingState: Observable<Boolean>
    val marketDataLiveData: Observable<MarketData>
    val errorLiveData: Observable<String?>



    fun clearResults()
    fun search(query: QueryLiveData):Flowable<*>
    fun clearQuery()
    fun dismissSearch()

}
