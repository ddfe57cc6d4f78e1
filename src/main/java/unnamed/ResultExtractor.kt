/*
 * Unwraps the result list from an instruments-by-ID response so it can be used as an RxJava map
 * step; the result may be null.
 */
package unnamed

import com.solnonex.xts.data.models.BaseResponse
import com.solnonex.xts.data.models.search.InstrumentByIdResponse
import io.reactivex.functions.Function

object ResultExtractor: Function<BaseResponse<List<InstrumentByIdResponse>>, List<InstrumentByIdResponse>?> {
    override fun apply(t1: BaseResponse<List<InstrumentByIdResponse>>): List<InstrumentByIdResponse>? {
        return t1.result
    }
}
