/*
 * Accepts instruments whose type equals SettingsCache's "Options" code and whose expiration string
 * exactly equals expiry; a null expiry matches only null strings.
 */
package unnamed

import com.solnonex.xts.data.models.search.SearchInstrumentResponse

class OptionsExpiryFilter(val expiry: String?) : Predicate<SearchInstrumentResponse> {
    override fun apply(searchInstrumentResponse: SearchInstrumentResponse): Boolean {
        return searchInstrumentResponse.instrumentType == SettingsCache.getInstrumentTypeCode("Options") &&
            searchInstrumentResponse.contractExpirationString == expiry
    }
}
