package unnamed

import com.solnonex.xts.data.models.marketData.MarketData
import com.solnonex.xts.data.models.others.QueryLiveData
import com.solnonex.xts.data.models.search.InstrumentLiveData
import io.reactivex.Observable
import io.reactivex.disposables.Disposable

/**
 * Results, loading state, market data and errors are exposed as streams; error values may be null.
 */
interface InstrumentSearchContract  {

    val instrumentLiveData: Observable<InstrumentLiveData>
    val loadingState: Observable<Boolean>
    val marketDataLiveData: Observable<MarketData>
    val errorLiveData: Observable<String?>
    /**
     * The feed's connection events, open-interest messages and option-chain messages, as the
     * logged-in socket gives them in DataStreams.
     */
    val connectionState: Observable<Boolean>
    val openInterestLiveData: Observable<String>
    val optionChainLiveData: Observable<String>



    fun clearResults()
    fun search(query: QueryLiveData): Disposable
    fun clearQuery()
    fun dismissSearch()

}
