/*
 * Turns a quotes response whose quotes arrive in string-typed form into a MarketDataQuotesResponse
 * holding MarketData objects, keeping quotesList and passing the constant 1502 as the first
 * argument.
 */
package unnamed

import com.google.gson.Gson
import com.solnonex.xts.data.models.BaseResponse
import com.solnonex.xts.data.models.marketData.MarketData
import com.solnonex.xts.data.models.subscription.MarketDataQuotesResponse
import com.solnonex.xts.data.models.subscription.MarketDataQuotesResponseStr
import io.reactivex.functions.Function

object MarketDataQuotesMapper : Function<BaseResponse<MarketDataQuotesResponseStr>, MarketDataQuotesResponse> {
    /**
     * An empty listQuotes gives a response without quotes. Otherwise the quotes are re-parsed
     * from their JSON string form.
     */
    override fun apply(t: BaseResponse<MarketDataQuotesResponseStr>): MarketDataQuotesResponse {
        var response = MarketDataQuotesResponse(1502, t.result!!.quotesList, emptyList())
        if (t.result.listQuotes.isNotEmpty()) {
            // Gson reads the string as a JSON array of MarketData; malformed text makes fromJson
            // throw, which errors the surrounding stream.
            val array = Gson().fromJson(t.result.listQuotes.toString(), Array<MarketData>::class.java)
            val list = array.asList()
            response = MarketDataQuotesResponse(1502, t.result.quotesList, list)
        }
        return response
    }

}
