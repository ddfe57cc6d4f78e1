/*
 * Matches search results whose instrumentType equals SettingsCache's code for "Options". The
 * lookup is repeated on every apply.
 */
package unnamed

import com.solnonex.xts.data.models.search.SearchInstrumentResponse

object OptionsTypeFilter : Predicate<SearchInstrumentResponse> {

    override fun apply(searchinstrumentresponse: SearchInstrumentResponse): Boolean {
        return searchinstrumentresponse.instrumentType == SettingsCache.getInstrumentTypeCode("Options")
    }
}
