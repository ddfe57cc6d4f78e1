/*
 * Unwraps the result list from a BaseResponse; the !! makes a null result throw a
 * NullPointerException inside the stream, which then errors.
 */
package unnamed

import com.solnonex.xts.data.models.BaseResponse
import com.solnonex.xts.data.models.search.InstrumentByIdResponse
import io.reactivex.functions.Function

object InstrumentListExtractor : Function<BaseResponse<List<InstrumentByIdResponse>>, List<InstrumentByIdResponse>> {
    override fun apply(t: BaseResponse<List<InstrumentByIdResponse>>): List<InstrumentByIdResponse> {
        return t.result!!
    }
}
