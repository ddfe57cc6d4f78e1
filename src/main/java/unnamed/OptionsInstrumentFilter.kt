/*
 * Keeps search results whose instrumentType equals the code SettingsCache.getInstrumentTypeCode
 * gives for "Options". It fetches that code on each call.
 */
package unnamed

import com.solnonex.xts.data.models.search.SearchInstrumentResponse

object OptionsInstrumentFilter : Predicate<SearchInstrumentResponse> {
    override fun apply(searchinstrumentresponse: SearchInstrumentResponse): Boolean {
        return searchinstrumentresponse.instrumentType == SettingsCache.getInstrumentTypeCode("Options")
    }
}
