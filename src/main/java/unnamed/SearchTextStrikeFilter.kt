/*
 * Matches a search result against free text by checking series, expiry string, segment name,
 * option type name, strike price, name and company name in that order. It returns true at the
 * first field whose uppercased value contains the text. Because only the fields are uppercased,
 * the search text must already be uppercase for letters to match.
 */
package unnamed

import com.solnonex.xts.data.models.search.SearchInstrumentResponse

// Matches when the search text occurs in any of the instrument's searchable fields, strike price included.
class SearchTextStrikeFilter(searchString: String) : Predicate<SearchInstrumentResponse> {

    private val searchText: String

    init {
        searchText = searchString
    }

    override fun apply(searchinstrumentresponse: SearchInstrumentResponse): Boolean {
        // With an empty search text, the series check passes for every record.
        if(!searchinstrumentresponse.series.toUpperCase().contains(searchText)) {
            if(searchinstrumentresponse.contractExpirationString != null && searchinstrumentresponse.contractExpirationString.toUpperCase().contains(searchText))
                return true
            // The !! on getSegmentName makes an unknown segment code throw NullPointerException
            // instead of failing the match.
            if(!SettingsCache.getSegmentName(searchinstrumentresponse.exchangeSegment.toString())!!.toUpperCase().contains(
                    searchText))
                if(!SettingsCache.getOptionType(searchinstrumentresponse.optionType.toString()).toString().toUpperCase().contains(
                        searchText))
                    // The strike price matches as a substring of its string form, so "180" matches
                    // a strike of 18000.
                    if(!searchinstrumentresponse.strikePrice.toString().toUpperCase().contains(
                            searchText))
                        if(!searchinstrumentresponse.name.toUpperCase().contains(searchText))
                            if(searchinstrumentresponse.companyName == null || !searchinstrumentresponse.companyName.toUpperCase().contains(
                                    searchText))
                                return false
        }
        return true
    }
}
