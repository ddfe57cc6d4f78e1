/*
 * Matches a search result against free text by checking series, expiry string, segment name,
 * option type name, name and company name in turn. It returns true at the first field whose
 * uppercased value contains the text. The text itself is never uppercased, so lowercase letters in
 * it cannot match.
 */
package unnamed

import com.solnonex.xts.data.models.search.SearchInstrumentResponse

// Matches when the search text occurs in any of the instrument's searchable fields.
class SearchTextFilter(searchString: String) : Predicate<SearchInstrumentResponse> {

    private val searchText: String

    init {
        searchText = searchString
    }

    override fun apply(searchinstrumentresponse: SearchInstrumentResponse): Boolean {
        // An empty search text returns true here, since every series contains it.
        if(!searchinstrumentresponse.series.toUpperCase().contains(searchText)) {
            if(searchinstrumentresponse.contractExpirationString != null && searchinstrumentresponse.contractExpirationString.toUpperCase().contains(searchText))
                return true
            // The segment name is asserted non-null, so a segment code that SettingsCache cannot
            // name throws instead of skipping this field.
            if(!SettingsCache.getSegmentName(searchinstrumentresponse.exchangeSegment.toString())!!.toUpperCase().contains(
                    searchText))
                if(!SettingsCache.getOptionType(searchinstrumentresponse.optionType.toString()).toString().toUpperCase().contains(
                        searchText))
                    if(!searchinstrumentresponse.name.toUpperCase().contains(searchText))
                        if(searchinstrumentresponse.companyName == null || !searchinstrumentresponse.companyName.toUpperCase().contains(
                                searchText))
                            return false
        }
        return true
    }
}
