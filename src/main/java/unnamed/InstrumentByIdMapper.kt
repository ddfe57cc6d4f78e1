/*
 * Reorders instrument-lookup results to match the request: for each requested Instrument it takes
 * the first response with the same instrument ID, then emits the whole list once.
 */
package unnamed

import com.solnonex.xts.data.models.search.InstrumentById
import com.solnonex.xts.data.models.search.InstrumentByIdResponse
import io.reactivex.Observable
import io.reactivex.functions.Function

// Picks one response per requested instrument, in the requested order
class InstrumentByIdMapper(private val keys: InstrumentById) : Function<List<InstrumentByIdResponse>, Observable<ArrayList<InstrumentByIdResponse>>> {
    override fun apply(t: List<InstrumentByIdResponse>): Observable<ArrayList<InstrumentByIdResponse>> {
        val list: ArrayList<InstrumentByIdResponse> = ArrayList()
        // keys.instruments!! throws if the request held no instrument list.
        for (i in this.keys.instruments!!) {
            list.add(Linq.stream(t).filter(MatchingInstrumentFilter(i)).first())
        }
        return Observable.just(list)
    }
}
